/*
 * Pairs a CarsNumberResponse item with the response of the call that produced it. The ApiException
 * constructor also records the exception in the inherited mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.CarsNumberResponse;

public class ModelErrorEvent extends ApiEvent {

	private final CarsNumberResponse item;

	private final Response error;

    public ModelErrorEvent(Response source, CarsNumberResponse item) {
		super();
		this.error = source;
		this.item = item;
	}

    public ModelErrorEvent(final ApiException e, final CarsNumberResponse item) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.item = item;
	}

	public CarsNumberResponse getItem() {
		return this.item;
	}

}
