// Stand-in for Crittercism's crash reporter (discontinued, not served by Maven Central; it
// reports to its maker's servers). Handled exceptions go to the log.
package com.crittercism.app;

import android.util.Log;

public final class Crittercism {
    private Crittercism() {
    }

    public static void logHandledException(Throwable t) {
        Log.w("Crittercism", "handled exception", t);
    }
}
