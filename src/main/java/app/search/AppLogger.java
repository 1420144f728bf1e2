/*
 * Declares static logging entry points that other classes call with a tag, a message, a format
 * string with arguments, or an exception; every body is empty, so these calls produce no output.
 */
package app.search;

import com.newrelic.agent.android.instrumentation.Instrumented;

/**
 * アプリ固有のロガー
 */
@Instrumented
public class AppLogger {
    public static void logWithTag(String tag, String message) {}

    public static void logInfo(String message) {}

    public static void logDebug(String message) {}

    public static void logFormattedError(String formattedString, Object... args) {}

    public static void logException(String newrelicErrorMessage, Throwable e) {}

    public static void logFormatted(String formattedString, Object... args) {}

}
