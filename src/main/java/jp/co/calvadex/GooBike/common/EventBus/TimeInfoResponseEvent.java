/*
 * Wraps a time-info request's raw Retrofit Response and parsed TimeInfoResponse. They are filled
 * straight from a successful call or, on failure, from the ApiException, which is then kept in the
 * inherited mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.TimeInfoResponse;
import retrofit2.Response;

public class TimeInfoResponseEvent extends ApiEvent {
    private final TimeInfoResponse timeInfoResponse;
    private final Response response;

    /**
     * Leaves the inherited mRetrofitError untouched, and both arguments are stored as given.
     */
    public TimeInfoResponseEvent(Response response, TimeInfoResponse timeInfoResponse) {
        this.response = response;
        this.timeInfoResponse = timeInfoResponse;
    }

    public Response getResponse() {
        return this.response;
    }

    public TimeInfoResponse getTimeInfoResponse() {
        return this.timeInfoResponse;
    }

    /**
     * On error the response is taken from the exception, which getRetrofitError then returns.
     */
    public TimeInfoResponseEvent(ApiException apiException, TimeInfoResponse timeInfoResponse) {
        this.response = apiException.getResponse();
        this.timeInfoResponse = timeInfoResponse;
        this.mRetrofitError = apiException;
    }
}
