/*
 * Posts an ExhaustLevels result with the response of its call. Success builds it from the
 * response, while failure builds it from an ApiException, so subscribers read getError() either
 * way.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ExhaustLevels;

public class ExhaustLevelsEvent extends ApiEvent {

    private final Response error;
	private final ExhaustLevels exhaustLevels;

    public ExhaustLevelsEvent(Response source, ExhaustLevels exhaustLevels) {
		super();
		this.error = source;
		this.exhaustLevels = exhaustLevels;
	}

    /**
     * The exception is stored in the inherited mRetrofitError, next to its response in error.
     */
    public ExhaustLevelsEvent(final ApiException e, final ExhaustLevels exhaustLevels) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.exhaustLevels = exhaustLevels;
	}
	public ExhaustLevels getExhaustLevels() {
		return this.exhaustLevels;
	}

	public Response getError() {
		return error;
	}


}
