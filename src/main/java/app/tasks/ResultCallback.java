package app.tasks;

/**
 * Single-method callback that receives one X1.b_2 result per call.
 */
public interface ResultCallback {

    public abstract void onResult(X1.b_2 result);
    
}
