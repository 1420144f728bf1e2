package jp.co.calvadex.GooBike.common.EventBus;

/**
 * A bike of the favourites list was selected or deselected for a bulk estimate.
 */
public class SelectionEvent {
    private final boolean selected;
    private final String stockbikeId;
    private final String selectedId;

    public SelectionEvent(boolean selected, String stockbikeId, String selectedId) {
        this.selected = selected;
        this.stockbikeId = stockbikeId;
        this.selectedId = selectedId;
    }

    public boolean isSelected() {
        return selected;
    }

    public String getStockbikeId() {
        return stockbikeId;
    }

    public String getSelectedId() {
        return selectedId;
    }
}
