/*
 * Callback that receives a result's type string and chosen option.
 */
package app.callback;

import app.result.ResultOption;

public interface ResultListener {
    void onResult(String type, ResultOption option);
}
