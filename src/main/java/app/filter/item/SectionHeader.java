package app.filter.item;

/**
 * The heading row (an initial letter) of the model list.
 */
public class SectionHeader {

    private final String title;

    public SectionHeader(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
