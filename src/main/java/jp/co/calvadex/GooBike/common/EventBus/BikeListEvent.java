/*
 * Wraps a list of ReleaseNotice items with the response that produced them, for posting as a bus
 * event. The ApiException form also keeps the exception in the inherited mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ReleaseNotice;

import java.util.List;

public class BikeListEvent extends ApiEvent {

	private Response error;
	private List<ReleaseNotice> bikes;
	
	public BikeListEvent (final Response error, final List<ReleaseNotice> bikes) {
		this.error = error;
		this.bikes = bikes;
	}
	public BikeListEvent(final ApiException e, final List<ReleaseNotice> bikes) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.bikes = bikes;
	}
	public Response getError() {
		return error;
	}
}
