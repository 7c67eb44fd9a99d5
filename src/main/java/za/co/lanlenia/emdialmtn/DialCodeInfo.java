package za.co.lanlenia.emdialmtn;

/**
 * Holds one dial code entry. Fields are set once in the constructor and are only read afterwards.
 */
public class DialCodeInfo {


    private String title, summary, text, label;
    private short code;

    public DialCodeInfo(String title, String summary, short code, String text, String label) {
        super();
        this.title = title;
        this.summary = summary;
        this.code = code;
        this.text = text;
        this.label = label;
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() { return summary; }

    public short getCode() {
        return code;
    }

    public String getText() {
        return text;
    }

    public String getLabel() {
        return label;
    }
}
