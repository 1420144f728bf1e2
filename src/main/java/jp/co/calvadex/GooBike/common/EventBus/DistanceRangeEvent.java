package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import app.model.DistanceRange;
import app.model.MileageOption;
import retrofit2.Response;

public class DistanceRangeEvent extends ApiEvent {
    private final Response response;
    private final DistanceRange distanceRange;

    public DistanceRangeEvent(Response response, DistanceRange distanceRange) {
        // Normalized before storing, so getDistanceRange never exposes a null option value.
        normalizeDistanceRange(distanceRange);
        this.response = response;
        this.distanceRange = distanceRange;
    }

    // Replaces missing option values with 0.
    private void normalizeDistanceRange(DistanceRange distanceRange) {
        // Mutates the caller's object in place. A null range is skipped, but non-null distanceLow
        // and distanceHigh lists are required because the loops do not check them.
        if (distanceRange != null) {
            for (MileageOption mileageOption : distanceRange.distanceLow) {
                if (mileageOption.value == null) {
                    mileageOption.value = 0;
                }
            }
            for (MileageOption mileageOption2 : distanceRange.distanceHigh) {
                if (mileageOption2.value == null) {
                    mileageOption2.value = 0;
                }
            }
        }
    }

    public DistanceRange getDistanceRange() {
        return this.distanceRange;
    }

    public Response getResponse() {
        return this.response;
    }

    /**
     * The error path normalizes the same way, so ranges read after an error also have no null
     * values.
     */
    public DistanceRangeEvent(ApiException apiException, DistanceRange distanceRange) {
        normalizeDistanceRange(distanceRange);
        this.response = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.distanceRange = distanceRange;
    }
}
