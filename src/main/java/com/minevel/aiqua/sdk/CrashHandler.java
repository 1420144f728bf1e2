package com.minevel.aiqua.sdk;

import android.content.Context;

import org.json.JSONObject;

/**
 * Records an uncaught exception as a "qg_exception" event, then hands it to the handler that was
 * in place before.
 */
class CrashHandler implements Thread.UncaughtExceptionHandler {

    private final Context context;
    private final Thread.UncaughtExceptionHandler previous;

    CrashHandler(Context context) {
        this.context = context;
        this.previous = Thread.getDefaultUncaughtExceptionHandler();
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        try {
            JSONObject info = SdkUtils.buildErrorInfo(context, throwable);
            if (info != null) {
                info.put("sessionStart", ErrorReporter.sessionStart(context));
                AiquaSdk.getInstance(context).logException(info);
                AiquaSdk.getInstance(context).flushEvents();
            }
        } catch (Throwable ignored) {
            // the crash itself is what matters; it goes on to the previous handler
        }
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
