/*
 * Base for API result events; the error constructors of subclasses set mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;

public abstract class ApiEvent {
    protected ApiException mRetrofitError;

    public ApiException getRetrofitError() {
        return this.mRetrofitError;
    }
}
