// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
package com.facebook.appevents;

import android.content.Context;

public class AppEventsLogger {
    private static int activeCount;

    public static synchronized void activateApp(Context context) {
        activeCount++;
    }

    public static synchronized void deactivateApp(Context context) {
        activeCount = Math.max(0, activeCount - 1);
    }
}
