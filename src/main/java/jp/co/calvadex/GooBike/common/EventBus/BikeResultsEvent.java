/*
 * Reports search results keyed by Integer in a TreeMap, together with the request index, a retry
 * permission and a finished flag, alongside the HTTP Response and an optional ApiException.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.SearchResponse;
import retrofit2.Response;

import java.util.TreeMap;

public class BikeResultsEvent extends ApiEvent {
    private final boolean canRetry;
    private boolean finished;
    private final int index;
    private final Response response;
    /**
     * TreeMap keeps the bike results ordered by their Integer keys.
     */
    private final TreeMap<Integer, SearchResponse> bikeResults;

    /**
     * Four-argument form: finished is false and no error is recorded.
     */
    public BikeResultsEvent(Response response, TreeMap<Integer, SearchResponse> treeMap, int index, boolean canRetry) {
        this(response, treeMap, index, canRetry, false);
        this.mRetrofitError = null;
    }

    public TreeMap<Integer, SearchResponse> getBikeResults() {
        return this.bikeResults;
    }

    public Response getResponse() {
        return this.response;
    }

    public int getIndex() {
        return this.index;
    }

    public boolean getFinished() {
        return this.finished;
    }

    public boolean getCanRetry() {
        return this.canRetry;
    }

    /**
     * Only this constructor can set finished to true; the others pass false.
     */
    public BikeResultsEvent(Response response, TreeMap<Integer, SearchResponse> treeMap, int index, boolean canRetry, boolean finished) {
        this.response = response;
        this.bikeResults = treeMap;
        this.index = index;
        this.canRetry = canRetry;
        this.finished = finished;
    }

    /**
     * Error form: keeps the caller's Response rather than one taken from the exception, and leaves
     * finished false.
     */
    public BikeResultsEvent(Response response, ApiException apiException, TreeMap<Integer, SearchResponse> treeMap, int index, boolean canRetry) {
        this(response, treeMap, index, canRetry, false);
        this.mRetrofitError = apiException;
    }
}
