/*
 * Carries a MotocleReturn and a syasyuid with the HTTP Response. The error constructor takes the
 * Response from the ApiException and records the exception, which the success constructor leaves
 * null.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import jp.co.calvadex.GooBike.models.Entity.MotocleReturn;
import retrofit2.Response;

public class MotocleResponseEvent extends ApiEvent {
    private final MotocleReturn mData;
    private final Response mResponse;
    private Integer syasyuid;

    public MotocleResponseEvent(Response response, MotocleReturn motocleReturn, Integer syasyuid) {
        this.mResponse = response;
        this.mData = motocleReturn;
        this.syasyuid = syasyuid;
    }

    public MotocleReturn getData() {
        return this.mData;
    }

    public Integer getSyasyuid() {
        return this.syasyuid;
    }

    public MotocleResponseEvent(ApiException apiException, MotocleReturn motocleReturn, Integer syasyuid) {
        this.mResponse = apiException.getResponse();
        this.mRetrofitError = apiException;
        this.mData = motocleReturn;
        this.syasyuid = syasyuid;
    }
}
