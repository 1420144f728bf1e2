package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.SearchResponse2;

public class ShopListEvent extends ApiEvent {

	private final L7.F_2 error;
	private final SearchResponse2 shop;

    public ShopListEvent(L7.F_2 source, SearchResponse2 shop) {
		super();
		this.error = source;
		this.shop = shop;
	}

    /**
     * e must be non-null: its response becomes the error and e itself goes to mRetrofitError.
     */
    public ShopListEvent(final ApiException e, final SearchResponse2 shop) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.shop = shop;
	}

	public L7.F_2 getError() {
		return error;
	}

}
