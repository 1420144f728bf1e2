/*
 * Pairs a CarsNumberResponse item with its call's response for the event bus. The ApiException
 * constructor copies the exception's response into error and keeps the exception in
 * mRetrofitError, so getError() serves both cases.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.CarsNumberResponse;

public class ModelItemErrorEvent extends ApiEvent {

	private final CarsNumberResponse item;

	private final Response error;

	public ModelItemErrorEvent(Response source, CarsNumberResponse item) {
		super();
		this.error = source;
		this.item = item;
	}

	public ModelItemErrorEvent(final ApiException e, final CarsNumberResponse item) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.item = item;
	}

	public CarsNumberResponse getItem() {
		return this.item;
	}

	public Response getError() {
		return error;
	}

}
