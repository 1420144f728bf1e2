package app.tasks;

import com.google.android.gms.common.ConnectionResult;

/**
 * Single-method callback that receives one ConnectionResult per call.
 */
public interface ResultCallback {

    public abstract void onResult(ConnectionResult result);
    
}
