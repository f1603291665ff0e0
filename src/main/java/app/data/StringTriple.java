/*
 * Holds three public strings; the constructor takes them in type, label, url order.
 */
package app.data;

public class StringTriple {
    public String label;
    public String type;
    public String url;

    public StringTriple(String type, String label, String url) {
       this.label = label;
        this.url = url;
        this.type = type;
    }
}
