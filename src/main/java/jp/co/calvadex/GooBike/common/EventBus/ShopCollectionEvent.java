package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.ShopInfo2;

public class ShopCollectionEvent extends ApiEvent {

private final ShopInfo2 collection;
	private final L7.F_2 error;

	/**
	 * The first argument lands in error, not a separate source field; getError returns it
	 * unchanged.
	 */
	public ShopCollectionEvent(L7.F_2 source, ShopInfo2 collection) {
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

	public L7.F_2 getError() {
		return error;
	}

}
