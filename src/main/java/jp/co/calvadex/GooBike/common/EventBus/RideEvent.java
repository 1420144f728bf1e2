package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.RideInfo;

public class RideEvent extends ApiEvent {

	private final RideInfo ride;
	private final Response error;


	public RideEvent(Response source, RideInfo ride) {
		super();
		this.error = source;
		this.ride = ride;
	}

	/**
	 * Dereferences e, so a null exception throws here; the ride passed alongside is kept as given.
	 */
	public RideEvent(final ApiException e, final RideInfo ride) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.ride = ride;
	}

	public RideInfo getRide() {
		return this.ride;
	}

	public Response getError() {
		return error;
	}

}
