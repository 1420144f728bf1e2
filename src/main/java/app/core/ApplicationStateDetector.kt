/*
 * Tracks whether the app is in the foreground or background by counting started activities through
 * activity lifecycle callbacks, and notifies registered listeners when that state changes. A
 * single lazily created instance holds the state, a listener queue and a stack of started activity
 * classes, all guarded by one reentrant lock. `initialize` must run once with an `Application`
 * before state is tracked. Until then `getState` returns null. The same callbacks also trigger an
 * SDK server fetch on resume and forward an activity's intent data as a deep link on start.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import app.location.LocationManager
import app.geofence.GeofenceSupport
import app.storage.ActivityFlags
import com.minevel.aiqua.sdk.AiquaSdk
import java.util.ArrayDeque
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ApplicationStateDetector private constructor() {

    /**
     * Called synchronously on the lifecycle thread, while the detector's lock is held, for every
     * transition that `updateState` reports.
     */
    interface StateListener {
        fun onStateChanged(oldState: AppState, newState: AppState)
    }

    enum class AppState {
        BACKGROUND, FOREGROUND
    }

    private val lock: ReentrantLock = ReentrantLock()
    /**
     * Null until `registerCallbacks` stores the initial state, which is why `getState` returns a
     * nullable value.
     */
    private val state: AtomicReference<AppState> = AtomicReference<AppState>()
    private val listeners: ConcurrentLinkedQueue<StateListener> =
        ConcurrentLinkedQueue<StateListener>()
    /**
     * Holds one entry per started activity class, so its size is the count of started activities
     * used to detect the 0-to-1 and 1-to-0 transitions.
     */
    private val activityStack: ArrayDeque<Class<out Activity>> = ArrayDeque<Class<out Activity>>()
    /**
     * Set only after the callbacks are registered, so repeated `initialize` calls register nothing
     * more.
     */
    private var initialized = false
    /**
     * The previous value is swapped out atomically and passed to each listener. Nothing compares
     * old and new, so a FOREGROUND initial state followed by the first activity start reports
     * FOREGROUND => FOREGROUND.
     */
    private fun updateState(newState: AppState) {
        val oldState = state.getAndSet(newState)
        logDebug("App state changed: $oldState => $newState")
        for (listener in listeners) {
            logDebug("Firing state changed: $listener")
            listener.onStateChanged(oldState, newState)
        }
    }

    // Debug logging is disabled
    private fun logDebug(msg: String?) {
    }

    /**
     * The whole registration runs under the lock, so concurrent `initialize` calls register the
     * callbacks at most once.
     */
    private fun registerCallbacks(application: Application, initialState: AppState) {
        lock.withLock {
            if (initialized) {
                return
            }
            state.set(initialState)
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                }
                override fun onActivityDestroyed(activity: Activity) {
                }
                override fun onActivityPaused(activity: Activity) {
                }
                // The fetch runs only when geofencing is reported capable and the stored activity
                // flag is not set. The check repeats on every resume.
                override fun onActivityResumed(activity: Activity) {
                    lock.withLock {
                        val flagSet = ActivityFlags(activity).isSet()

                        val activityInfo = LocationManager(activity)
                        val truthValue = GeofenceSupport(activity, activityInfo).isGeofencingCapable()
                        if (truthValue && !flagSet) {
                            val sdk: AiquaSdk = AiquaSdk.getInstance(activity)
                            sdk.fetchServerData(true, true, null)
                        }
                    }
                }
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                }
                // Push and size check happen under the lock, so only the start that takes the
                // count from 0 to 1 fires FOREGROUND.
                override fun onActivityStarted(activity: Activity) {
                    lock.withLock {
                        logDebug("Activity started: " + activity.javaClass.name)
                        val oldSize = activityStack.size
                        activityStack.push(activity.javaClass)
                        logDebug("Number of started activities increased from $oldSize to ${activityStack.size}")
                        // 0->1: went into foreground
                        if (oldSize == 0) {
                            updateState(AppState.FOREGROUND)
                        }
                        // The deep link is forwarded only when the intent carries a data URI.
                        if (activity.intent == null || activity.intent.data == null) return
                        val deeplink = activity.intent.data.toString().trim()
                        if (!"([A-Za-z]*://)?\\S*".toRegex().matches(deeplink)) return
                        // The extra marks the intent as consumed, so a later restart of the same
                        // activity with the same intent does not hand the link over again.
                        if (activity.intent.getBooleanExtra("aiq_intent_handled", false)) return
                        activity.intent.putExtra("aiq_intent_handled", true)
                        AiquaSdk.getInstance(activity.application).handleDeepLink(deeplink)
                    }
                }
                override fun onActivityStopped(activity: Activity) {
                    lock.withLock {
                        logDebug("Activity stopped: " + activity.javaClass.name)
                        val oldSize = activityStack.size
                        // `remove` drops one matching class entry. A stop for a class never pushed
                        // is ignored, so the count cannot go negative.
                        if (activityStack.remove(activity.javaClass)) {
                            logDebug("Number of started activities decreased from $oldSize to ${activityStack.size}")
                            // 1->0 went into background
                            if (activityStack.size == 0) {
                                updateState(AppState.BACKGROUND)
                            }
                        } else {
                            logDebug("Ignoring activity not in stack: " + activity.javaClass.name)
                        }
                    }
                }
            })
            initialized = true
        }
    }

    /**
     * Reads the atomic reference without taking the lock.
     */
    fun getState(): AppState? {
        return state.get()
    }

    /**
     * Duplicates are judged by `equals` under the lock, so the check and the add cannot interleave
     * with another `addListener` call.
     */
    fun addListener(listener: StateListener): Boolean {
        lock.withLock {
            if (listeners.contains(listener)) {
                logDebug("Duplicated listener: $listener")
                return false
            }
            listeners.add(listener)
        }
        return true
    }

    companion object {
        private val TAG: String = ApplicationStateDetector::class.java.simpleName
        @Volatile
        private var instance: ApplicationStateDetector? = null

        @JvmStatic
        fun getInstance(): ApplicationStateDetector {
            // Double-checked locking: the volatile field lets the fast path skip synchronization
            // once the instance exists.
            return instance ?: synchronized(this) {
                instance ?: ApplicationStateDetector().also { instance = it }
            }
        }

        /**
         * The instance is created first, and only the first call's application and initial state
         * take effect.
         */
        @JvmStatic
        fun initialize(application: Application, initialState: AppState) {
            getInstance().registerCallbacks(application, initialState)
        }
    }
}
