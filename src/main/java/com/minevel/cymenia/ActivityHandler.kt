/*
 * Counts activity starts and stops to detect the app leaving and returning to the foreground. When
 * every started activity has stopped, it logs a hidden event and flushes buffered behavior.
 */
package com.minevel.cymenia

import android.app.Activity
import android.app.Application
import android.os.Bundle

internal class ActivityHandler(private val behaviorLogger: BehaviorLogger) : Application.ActivityLifecycleCallbacks {
    private var started = 0
    private var stopped = 0

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Starts equal stops only after a full trip to the background; the started >= 1 check
        // keeps the very first launch from logging VISIBLE.
        if (started == stopped && started >= 1) {
            behaviorLogger.changeVisibility(VisibilityState.VISIBLE)
        }
        started += 1
    }

    override fun onActivityResumed(activity: Activity) {

    }

    override fun onActivityPaused(activity: Activity) {

    }

    override fun onActivityStopped(activity: Activity) {
        stopped += 1
        if (started == stopped) {
            behaviorLogger.changeVisibility(VisibilityState.HIDDEN)
            behaviorLogger.send()
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

    }

    override fun onActivityDestroyed(activity: Activity) {

    }
}
