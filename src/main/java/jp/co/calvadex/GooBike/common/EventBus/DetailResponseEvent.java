package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.AreaResponse;
import retrofit2.Response;

/**
 * On success getRetrofitError is null. On error both the response and the exception come from
 * apiException.
 */
public class DetailResponseEvent extends ApiEvent {
    private final AreaResponse detail;
    private final Response response;

    public DetailResponseEvent(Response response, AreaResponse areaResponse) {
        this.response = response;
        this.detail = areaResponse;
    }

    public AreaResponse getDetail() {
        return this.detail;
    }

    public Response getResponse() {
        return this.response;
    }

    public DetailResponseEvent(ApiException apiException, AreaResponse areaResponse) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.detail = areaResponse;
    }
}
