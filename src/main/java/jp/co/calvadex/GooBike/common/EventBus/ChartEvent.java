package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.TimeInfoResponse;
import retrofit2.Response;

public class ChartEvent extends ApiEvent {
    private final TimeInfoResponse chart;
    private final Response response;

    public ChartEvent(Response response, TimeInfoResponse timeInfoResponse) {
        this.response = response;
        this.chart = timeInfoResponse;
    }

    public Response getResponse() {
        return this.response;
    }

    public TimeInfoResponse getChart() {
        return this.chart;
    }

    /**
     * On error the response is taken from the exception, which getRetrofitError then returns.
     */
    public ChartEvent(ApiException apiException, TimeInfoResponse timeInfoResponse) {
        this.response = apiException.getResponse();
        this.chart = timeInfoResponse;
        this.mRetrofitError = apiException;
    }
}
