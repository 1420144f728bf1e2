/*
 * Carries a SearchStatus, its HTTP Response and a list position, through four constructors:
 * success or error, each with or without an explicit position. Forms without a position use 0, and
 * error forms take the Response from the ApiException and store the exception as the error.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.SearchStatus;
import retrofit2.Response;

public class SearchStatusEvent extends ApiEvent {
    private int position;
    private final Response response;
    private final SearchStatus searchStatus;

    public SearchStatusEvent(Response response, SearchStatus searchStatus) {
        this.response = response;
        this.searchStatus = searchStatus;
        this.position = 0;
    }

    public Response getResponse() {
        return this.response;
    }

    public int getPosition() {
        return this.position;
    }

    public SearchStatus getSearchStatus() {
        return this.searchStatus;
    }

    /**
     * Position form of the success constructor; for example, position 3 is returned as is by
     * getPosition, with no range check.
     */
    public SearchStatusEvent(Response response, SearchStatus searchStatus, int position) {
        this.response = response;
        this.searchStatus = searchStatus;
        this.position = position;
    }

    public SearchStatusEvent(ApiException apiException, SearchStatus searchStatus) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.searchStatus = searchStatus;
        this.position = 0;
    }

    public SearchStatusEvent(ApiException apiException, SearchStatus searchStatus, int position) {
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.searchStatus = searchStatus;
        this.position = position;
    }
}
