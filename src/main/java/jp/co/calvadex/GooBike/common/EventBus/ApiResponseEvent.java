/*
 * Carries a country and brand response with its HTTP Response. The second constructor takes the
 * Response from the ApiException and records the exception as the error, so getRetrofitError is
 * non-null only on that path.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.CountryBrandResponse;
import retrofit2.Response;

public class ApiResponseEvent extends ApiEvent {
    private final CountryBrandResponse data;
    private final Response response;

    public ApiResponseEvent(Response response, CountryBrandResponse countryBrandResponse) {
        this.response = response;
        this.data = countryBrandResponse;
    }

    public CountryBrandResponse getData() {
        return this.data;
    }

    public Response getResponse() {
        return this.response;
    }

    public ApiResponseEvent(ApiException apiException, CountryBrandResponse countryBrandResponse) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.data = countryBrandResponse;
    }
}
