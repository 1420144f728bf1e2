package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ExhaustLevels;

public class AreaDataEvent extends ApiEvent {

    private final Response error;
	private final ExhaustLevels areaData;

    public AreaDataEvent(Response source, ExhaustLevels areaData) {
		super();
		this.error = source;
		this.areaData = areaData;
	}

    /**
     * e is dereferenced for its response, so it must not be null; the exception is also kept in
     * mRetrofitError.
     */
    public AreaDataEvent(final ApiException e, final ExhaustLevels areaData) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.areaData = areaData;
	}
	public ExhaustLevels getAreaData() {
		return this.areaData;
	}

	public Response getError() {
		return error;
	}


}
