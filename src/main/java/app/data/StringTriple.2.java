package app.data;

public class StringTriple {
    public String label;
    public String url;
    public String type;

    /**
     * Parameter order is type, label, url, unlike the field order. Callers must match it.
     */
    public StringTriple(String type, String label, String url) {
       this.label = label;
        this.url = url;
        this.type = type;
    }
}
