package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.HolidayResponse;
import retrofit2.Response;

public class WidgetEvent extends ApiEvent {
    private final Response response;
    private final HolidayResponse widget;

    public WidgetEvent(Response response, HolidayResponse holidayResponse) {
        this.response = response;
        this.widget = holidayResponse;
    }

    public HolidayResponse getWidget() {
        return this.widget;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * On error the response comes from the exception, which is also exposed as getRetrofitError.
     */
    public WidgetEvent(ApiException apiException, HolidayResponse holidayResponse) {
        this.response = apiException.getResponse();
        this.widget = holidayResponse;
        this.mRetrofitError = apiException;
    }
}
