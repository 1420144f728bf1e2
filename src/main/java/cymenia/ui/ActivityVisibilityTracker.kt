/*
 * Turns activity start and stop callbacks into app-level visibility events. It counts started and
 * stopped activities and reports HIDDEN, then flushes the behavior logger, once every started
 * activity has stopped. It reports VISIBLE when an activity starts again after such a point.
 */
package cymenia.ui

import android.app.Activity
import android.app.Application
import android.os.Bundle

class ActivityVisibilityTracker(private val behaviorLogger: BehaviorLogger) : Application.ActivityLifecycleCallbacks {

    private var startedCount = 0
    private var stoppedCount = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // No action needed
    }

    override fun onActivityStarted(activity: Activity) {
        // The counts are equal only when no activity is currently started. The >= 1 check skips
        // the first start at launch, so VISIBLE is logged only on a return, e.g. started=1 and
        // stopped=1.
        if (startedCount == stoppedCount && startedCount >= 1) {
            behaviorLogger.logVisibility(VisibilityState.VISIBLE)
        }
        startedCount++
    }

    override fun onActivityResumed(activity: Activity) {
        // No action needed
    }

    override fun onActivityPaused(activity: Activity) {
        // No action needed
    }

    override fun onActivityStopped(activity: Activity) {
        stoppedCount++
        if (startedCount == stoppedCount) {
            // Reached when the last started activity stops, e.g. counts of 2 and 2. Flushing here
            // hands the queued entries to the socket as the app leaves the foreground.
            behaviorLogger.logVisibility(VisibilityState.HIDDEN)
            behaviorLogger.flush()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        // No action needed
    }

    override fun onActivityDestroyed(activity: Activity) {
        // No action needed
    }
}
