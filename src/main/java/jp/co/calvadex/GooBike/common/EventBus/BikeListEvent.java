package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.ReleaseNotice;

import java.util.List;

public class BikeListEvent extends ApiEvent {

	private L7.F_2 error;
	private List<ReleaseNotice> bikes;
	
	public BikeListEvent (final L7.F_2 error, final List<ReleaseNotice> bikes) {
		this.error = error;
		this.bikes = bikes;
	}
	/**
	 * Failure form: the error is the exception's response, and the exception itself goes to
	 * mRetrofitError.
	 */
	public BikeListEvent(final ApiException e, final List<ReleaseNotice> bikes) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.bikes = bikes;
	}
	public L7.F_2 getError() {
		return error;
	}
}
