package app.model;

/**
 * The top page's last selection (body type id, maker id) and whether the result list's back
 * button returns to the search route instead of the top page. Stored by PreferenceStore.
 */
public class SearchCondition {

    private String typeId = "";
    private String makerId = "";
    private boolean goBack;

    public SearchCondition() {
    }

    public SearchCondition(String typeId, String makerId, boolean goBack) {
        this.typeId = typeId;
        this.makerId = makerId;
        this.goBack = goBack;
    }

    public boolean canGoBack() {
        return goBack;
    }
}
