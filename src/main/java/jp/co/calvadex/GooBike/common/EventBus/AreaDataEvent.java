package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.ExhaustLevels;

public class AreaDataEvent extends ApiEvent {

    private final L7.F_2 error;
	private final ExhaustLevels areaData;

    public AreaDataEvent(L7.F_2 source, ExhaustLevels areaData) {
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

	public L7.F_2 getError() {
		return error;
	}


}
