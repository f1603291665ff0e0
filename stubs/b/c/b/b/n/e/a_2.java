package b.c.b.b.n.e;

/**
 * Stand-in for an obfuscated Material Components class that no served artifact names under this
 * name. app.ui.extended.ExtendableContainer extends it, and nothing calls any member of it, so it
 * declares none.
 */
public class a_2 {
}
