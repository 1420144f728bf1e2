package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.CarsNumberResponse;

public class ModelItemErrorEvent extends ApiEvent {

	private final CarsNumberResponse item;

	private final L7.F_2 error;

	public ModelItemErrorEvent(L7.F_2 source, CarsNumberResponse item) {
		super();
		this.error = source;
		this.item = item;
	}

	/**
	 * Dereferences e for its response, so e must not be null; the item still travels with the
	 * failure.
	 */
	public ModelItemErrorEvent(final ApiException e, final CarsNumberResponse item) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.item = item;
	}

	public CarsNumberResponse getItem() {
		return this.item;
	}

	public L7.F_2 getError() {
		return error;
	}

}
