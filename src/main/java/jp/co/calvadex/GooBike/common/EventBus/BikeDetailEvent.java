/*
 * Carries a BikeDetail result on the event bus with the HTTP response it came from. The
 * ApiException form keeps both the exception's response and the exception itself.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;

public class BikeDetailEvent extends ApiEvent {

	private final BikeDetail bikeDetail;
	private final Response error;
    public BikeDetailEvent(Response source, BikeDetail bikeDetail) {
		super();
		this.error = source;
		this.bikeDetail = bikeDetail;
	}
	/**
	 * Takes the response from the exception, so getError() returns a response whichever
	 * constructor built the event.
	 */
	public BikeDetailEvent(final ApiException e, final BikeDetail bikeDetail) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.bikeDetail = bikeDetail;
	}
	public BikeDetail getBikeDetail() {
		return this.bikeDetail;
	}
	public Response getError() {
		return error;
	}

}
