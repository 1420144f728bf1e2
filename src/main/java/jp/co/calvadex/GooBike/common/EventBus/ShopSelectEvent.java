package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.SearchResponse2;

public class ShopSelectEvent extends ApiEvent {

	private final L7.F_2 error;
	private final SearchResponse2 shop;

	/**
	 * The first argument is stored as the error, and no exception is recorded in this form.
	 */
	public ShopSelectEvent(L7.F_2 source, SearchResponse2 shop) {
		super();
		this.error = source;
		this.shop = shop;
	}

	public ShopSelectEvent(final ApiException e, final SearchResponse2 shop) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.shop = shop;
	}

	public SearchResponse2 getShop() {
		return this.shop;
	}

	public L7.F_2 getError() {
		return error;
	}

}
