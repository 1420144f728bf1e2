package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;

/**
 * Signals a failure that carries nothing beyond the error.
 */
public class ErrorOnlyEvent extends ApiEvent {
	
	private final L7.F_2 error;
	
    public ErrorOnlyEvent(L7.F_2 source) {
		this.error = source;
	}
    public ErrorOnlyEvent(final ApiException e) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
	}
	public L7.F_2 getError() {
		return error;
	}
}
