/*
 * Carries a ClientSearchPage with its HTTP Response. The error constructor reads the Response from
 * the ApiException and stores the exception for getRetrofitError, while the success constructor
 * leaves the error null.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.ClientSearchPage;
import retrofit2.Response;

public class PayloadResponseEvent extends ApiEvent {
    private final ClientSearchPage payload;
    private final Response response;

    public PayloadResponseEvent(Response response, ClientSearchPage searchPage) {
        this.response = response;
        this.payload = searchPage;
    }

    public ClientSearchPage getPayload() {
        return this.payload;
    }

    public Response getResponse() {
        return this.response;
    }

    public PayloadResponseEvent(ApiException apiException, ClientSearchPage searchPage) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.payload = searchPage;
    }
}
