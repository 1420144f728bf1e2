package com.minevel.aiqua.sdk;

import android.content.Context;

/**
 * Marks the start of an app session (each time the app comes to the foreground); CrashHandler
 * reports crashes with the session they ended.
 */
final class ErrorReporter {

    private ErrorReporter() {
    }

    static void startSession(Context context) {
        SdkUtils.setLongPreference("sessionStartTime", SdkUtils.currentTimeSeconds(), context);
    }

    static long sessionStart(Context context) {
        return SdkUtils.getLongPreference(context, "sessionStartTime", 0L);
    }
}
