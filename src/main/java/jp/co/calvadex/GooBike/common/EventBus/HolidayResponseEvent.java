/*
 * Wraps a holiday request's raw Retrofit Response and parsed HolidayResponse. The two constructors
 * differ only in where the response comes from and whether the inherited mRetrofitError is set.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.HolidayResponse;
import retrofit2.Response;

public class HolidayResponseEvent extends ApiEvent {
    private final Response response;
    private final HolidayResponse holidayResponse;

    /**
     * Both arguments are stored unchecked, so a null passes straight through to the getters.
     */
    public HolidayResponseEvent(Response response, HolidayResponse holidayResponse) {
        this.response = response;
        this.holidayResponse = holidayResponse;
    }

    public HolidayResponse getHolidayResponse() {
        return this.holidayResponse;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * On error the response comes from the exception, which is also exposed as getRetrofitError.
     */
    public HolidayResponseEvent(ApiException apiException, HolidayResponse holidayResponse) {
        // Fails here if apiException is null.
        this.response = apiException.getResponse();
        this.holidayResponse = holidayResponse;
        this.mRetrofitError = apiException;
    }
}
