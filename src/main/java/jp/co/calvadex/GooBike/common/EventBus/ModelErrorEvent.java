package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.CarsNumberResponse;

public class ModelErrorEvent extends ApiEvent {

	private final CarsNumberResponse item;

	private final L7.F_2 error;

    public ModelErrorEvent(L7.F_2 source, CarsNumberResponse item) {
		super();
		this.error = source;
		this.item = item;
	}

    /**
     * Requires a non-null e; its response is stored as the error and e itself in mRetrofitError.
     */
    public ModelErrorEvent(final ApiException e, final CarsNumberResponse item) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.item = item;
	}

	public CarsNumberResponse getItem() {
		return this.item;
	}

}
