/*
 * Holds a repository, a callback registry and a scheduler passed in by the constructor, plus a
 * Handler bound to the main looper that is created when the object is built.
 */
package app.mainthread;

import android.os.Handler;
import android.os.Looper;

import callback.CallbackRegistry;

import repository.Repository;

import scheduler.Scheduler;

public final class EventDispatcher {
    private final CallbackRegistry callbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Repository repository;
    private final Scheduler scheduler;

    public EventDispatcher(Repository repository, CallbackRegistry callbacks, Scheduler scheduler) {
        this.repository = repository;
        this.callbacks = callbacks;
        this.scheduler = scheduler;
    }
}
