/*
 * Carries a ResultData with its HTTP Response. The error constructor takes the Response from the
 * ApiException and stores the exception, so getRetrofitError tells the two paths apart.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.ResultData;
import retrofit2.Response;

public class ResponseOnlyEvent extends ApiEvent {
    private final ResultData data;
    private final Response response;

    public ResponseOnlyEvent(Response response, ResultData resultData) {
        this.response = response;
        this.data = resultData;
    }

    public Response getResponse() {
        return this.response;
    }

    public ResponseOnlyEvent(ApiException apiException, ResultData resultData) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.data = resultData;
    }
}
