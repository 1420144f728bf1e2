package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.SearchResponse2;

public class ShopListEvent extends ApiEvent {

	private final Response error;
	private final SearchResponse2 shop;

    public ShopListEvent(Response source, SearchResponse2 shop) {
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

	public Response getError() {
		return error;
	}

}
