/*
 * Keeps every live tagged callback in a shared registry so that a whole group can be silenced at
 * once. The constructor registers the callback under its tag. finish() unregisters it when
 * Retrofit answers and reports whether it was cancelled. cancelByTag flags a whole group. A
 * callback without a tag is never registered and cannot be cancelled.
 */
package app.api;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback with a tag: a 2xx answer goes to onSuccess, anything else to onFailure.
 * cancelByTag(tag) cancels every live callback with that tag: their results are dropped.
 */
public abstract class TaggedCallback<T> implements Callback<T> {

    /**
     * Maps each tag to its callbacks that have not finished yet; access is guarded by
     * synchronizing on the map itself.
     */
    private static final Map<String, List<TaggedCallback<?>>> LIVE = new HashMap<>();

    private final String tag;
    private boolean cancelled;

    public TaggedCallback() {
        this(null);
    }

    public TaggedCallback(String tag) {
        this.tag = tag;
        if (tag != null) {
            synchronized (LIVE) {
                List<TaggedCallback<?>> list = LIVE.get(tag);
                if (list == null) {
                    list = new ArrayList<>();
                    LIVE.put(tag, list);
                }
                list.add(this);
            }
        }
    }

    public abstract void onSuccess(T result, Response<T> response);

    public abstract void onFailure(ApiException exception);

    public static void cancelByTag(String tag) {
        List<TaggedCallback<?>> list;
        synchronized (LIVE) {
            // The list is removed under the lock, and the callbacks are flagged outside it. For
            // example, with two "search" callbacks, both are flagged and their later answers
            // return early.
            list = LIVE.remove(tag);
        }
        if (list == null) return;
        for (TaggedCallback<?> callback : list) {
            callback.cancel();
        }
    }

    public String getTag() {
        return tag;
    }

    private synchronized void cancel() {
        // This only sets the flag; the HTTP call itself keeps running.
        cancelled = true;
    }

    /** Whether a 2xx answer's body is a result; otherwise it goes to onFailure. */
    boolean accepts(T body) {
        return true;
    }

    private boolean finish() {
        if (tag != null) {
            synchronized (LIVE) {
                List<TaggedCallback<?>> list = LIVE.get(tag);
                if (list != null) {
                    list.remove(this);
                    if (list.isEmpty()) LIVE.remove(tag);
                }
            }
        }
        synchronized (this) {
            return !cancelled;
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (!finish()) return;
        if (response.isSuccessful() && accepts(response.body())) {
            onSuccess(response.body(), response);
        } else {
            onFailure(new ApiException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // A call that was cancelled through Retrofit reports no failure either.
        if (!finish() || call.isCanceled()) return;
        onFailure(new ApiException(t));
    }
}
