/*
 * Carries a ClientDetail result on the bus with its call's response. When built from an
 * ApiException, it takes the response from that exception and keeps the exception in
 * mRetrofitError, so getError() covers both paths.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ClientDetail;

public class ShopCollectionEvent extends ApiEvent {

private final ClientDetail collection;
	private final Response error;

	public ShopCollectionEvent(Response source, ClientDetail collection) {
		super();
		this.error = source;
		this.collection = collection;
	}

	public ShopCollectionEvent(final ApiException e, final ClientDetail collection) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.collection = collection;
	}

	public ClientDetail getCollection() {
		return this.collection;
	}

	public Response getError() {
		return error;
	}

}
