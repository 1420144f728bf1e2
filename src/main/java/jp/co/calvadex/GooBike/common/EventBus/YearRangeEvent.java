/*
 * Wraps a year-range request's raw Retrofit Response and parsed YearRange. The success constructor
 * stores both as given and leaves the inherited mRetrofitError alone.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.YearRange;
import retrofit2.Response;

/**
 * On error the response is taken from the exception, and the exception becomes getRetrofitError.
 */
public class YearRangeEvent extends ApiEvent {
    private final YearRange yearRange;
    private final Response response;

    public YearRangeEvent(Response response, YearRange yearRange) {
        this.response = response;
        this.yearRange = yearRange;
    }

    public YearRange getYearRange() {
        return this.yearRange;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * apiException is dereferenced first, so it must not be null, and yearRange is stored even on
     * error.
     */
    public YearRangeEvent(ApiException apiException, YearRange yearRange) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.yearRange = yearRange;
    }
}
