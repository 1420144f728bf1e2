package jp.co.calvadex.GooBike.common.EventBus;

/**
 * Posted when a bike is added to or removed from the favourites on its detail screen.
 */
public class FavoriteEvent {
    private final String stockbikeId;
    private final String syasyuName;
    private final boolean inFavorite;

    public FavoriteEvent(String stockbikeId, String syasyuName, boolean inFavorite) {
        this.stockbikeId = stockbikeId;
        this.syasyuName = syasyuName;
        this.inFavorite = inFavorite;
    }

    public String getStockbikeId() {
        return stockbikeId;
    }

    public String getSyasyuName() {
        return syasyuName;
    }

    public boolean isInFavorite() {
        return inFavorite;
    }
}
