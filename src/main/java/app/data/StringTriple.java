package app.data;

/**
 * Row data: label is shown as text, type loads the icon, url is opened by the install button.
 */
public class StringTriple {
    public String label;
    public String type;
    public String url;
}
