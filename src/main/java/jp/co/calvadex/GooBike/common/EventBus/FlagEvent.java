package jp.co.calvadex.GooBike.common.EventBus;

import app.model.PriceRange;

/**
 * No constructor here sets mRetrofitError, so it keeps its null default.
 */
public class FlagEvent extends ApiEvent {
    private final boolean flag;
    private final PriceRange payload;

    public FlagEvent(boolean flag, PriceRange priceRange) {
        this.flag = flag;
        this.payload = priceRange;
    }

    public PriceRange getPayload() {
        return this.payload;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
