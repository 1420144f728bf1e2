package listener;

/**
 * Receives the keyword entered in the toolbar's search field.
 */
public interface ToolBarTextListener {
    void onSearchSubmit(String textSearch);
}
