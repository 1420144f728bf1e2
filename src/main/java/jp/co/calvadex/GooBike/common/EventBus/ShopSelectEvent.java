package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.SearchResponse2;

public class ShopSelectEvent extends ApiEvent {

	private final Response error;
	private final SearchResponse2 shop;

	/**
	 * The first argument is stored as the error, and no exception is recorded in this form.
	 */
	public ShopSelectEvent(Response source, SearchResponse2 shop) {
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

	public Response getError() {
		return error;
	}

}
