package app.keyword;

/**
 * Receives the keyword entered in the toolbar's search field.
 */
public interface KeywordListener {
    void onKeywordSubmit(String keyword);
}
