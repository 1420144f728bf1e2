/*
 * Reports an API call's outcome with no payload, built from a plain response or from an
 * ApiException whose response and exception are both kept.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;

public class ErrorOnlyEvent extends ApiEvent {
	
	private final Response error;
	
    public ErrorOnlyEvent(Response source) {
		this.error = source;
	}
    public ErrorOnlyEvent(final ApiException e) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
	}
	public Response getError() {
		return error;
	}
}
