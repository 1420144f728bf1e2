package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.YearRange;
import retrofit2.Response;

/**
 * On error the response is taken from the exception, and the exception becomes getRetrofitError.
 */
public class ListResponseEvent extends ApiEvent {
    private final YearRange items;
    private final Response response;

    public ListResponseEvent(Response response, YearRange yearRange) {
        this.response = response;
        this.items = yearRange;
    }

    public YearRange getItems() {
        return this.items;
    }

    public Response getResponse() {
        return this.response;
    }

    public ListResponseEvent(ApiException apiException, YearRange yearRange) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.items = yearRange;
    }
}
