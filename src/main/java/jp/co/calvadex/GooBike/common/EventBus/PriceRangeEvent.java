/*
 * Carries a PriceRange and a boolean flag; although it extends ApiEvent, no constructor sets the
 * error, so getRetrofitError returns null.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.PriceRange;

public class PriceRangeEvent extends ApiEvent {
    private final boolean flag;
    private final PriceRange priceRange;

    public PriceRangeEvent(boolean flag, PriceRange priceRange) {
        this.flag = flag;
        this.priceRange = priceRange;
    }

    public PriceRange getPriceRange() {
        return this.priceRange;
    }

    public boolean getFlag() {
        return this.flag;
    }
}
