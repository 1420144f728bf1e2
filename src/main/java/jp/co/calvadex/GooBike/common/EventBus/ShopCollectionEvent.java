package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ShopInfo2;

public class ShopCollectionEvent extends ApiEvent {

private final ShopInfo2 collection;
	private final Response error;

	/**
	 * The first argument lands in error, not a separate source field; getError returns it
	 * unchanged.
	 */
	public ShopCollectionEvent(Response source, ShopInfo2 collection) {
		super();
		this.error = source;
		this.collection = collection;
	}

	public ShopCollectionEvent(final ApiException e, final ShopInfo2 collection) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.collection = collection;
	}

	public ShopInfo2 getCollection() {
		return this.collection;
	}

	public Response getError() {
		return error;
	}

}
