/*
 * Declares a subclass that adds nothing to its superclass.
 */
package app.ui.extended;

public class ExtendableContainer
        extends b.c.b.b.n.e.a_2 {

}
