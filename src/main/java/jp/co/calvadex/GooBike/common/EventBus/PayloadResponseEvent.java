package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.SearchResponse2;
import retrofit2.Response;

public class PayloadResponseEvent extends ApiEvent {
    private final SearchResponse2 payload;
    private final Response response;

    public PayloadResponseEvent(Response response, SearchResponse2 searchResponse2) {
        this.response = response;
        this.payload = searchResponse2;
    }

    public SearchResponse2 getPayload() {
        return this.payload;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * On error both the response and getRetrofitError come from apiException; payload is stored as
     * given.
     */
    public PayloadResponseEvent(ApiException apiException, SearchResponse2 searchResponse2) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.payload = searchResponse2;
    }
}
