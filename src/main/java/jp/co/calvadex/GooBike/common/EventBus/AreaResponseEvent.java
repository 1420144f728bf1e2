/*
 * Wraps the result of an area request: the raw Retrofit Response and the parsed AreaResponse. The
 * success constructor stores both as given, and the error constructor also records the
 * ApiException in the inherited mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.AreaResponse;
import retrofit2.Response;

/**
 * On success getRetrofitError is null. On error both the response and the exception come from
 * apiException.
 */
public class AreaResponseEvent extends ApiEvent {
    private final AreaResponse areaResponse;
    private final Response response;

    public AreaResponseEvent(Response response, AreaResponse areaResponse) {
        this.response = response;
        this.areaResponse = areaResponse;
    }

    public AreaResponse getAreaResponse() {
        return this.areaResponse;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * apiException must not be null, since its response is read before any field is set.
     */
    public AreaResponseEvent(ApiException apiException, AreaResponse areaResponse) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.areaResponse = areaResponse;
    }
}
