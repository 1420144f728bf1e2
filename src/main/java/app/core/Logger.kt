/*
 * Routes every SDK log call through one formatter and then to the replaceable sink held in logger,
 * with the SDK tag. Each named method only picks a priority from VERBOSE to ERROR and an optional
 * throwable, then write formats the text and hands it to the current sink. Because logger is read
 * on each call, assigning a new Sink redirects all later entries at once.
 */
package app.core

import android.util.Log

/**
 * The SDK's log facade. Every entry goes to [logger], a [Sink] (by default android.util.Log;
 * FileLogger also keeps files). Messages are format strings with their arguments.
 */
object Logger {
    private const val TAG = "MinevelSdk"

    /**
     * Where log entries go. The base class writes to android.util.Log.
     */
    open class Sink {
        /**
         * A null tag falls back to the SDK tag. A throwable's stack trace goes on the lines after
         * the message, in the same entry.
         */
        open fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            Log.println(priority, tag ?: TAG, if (t == null) message else message + '\n' + Log.getStackTraceString(t))
        }

        open fun destroy() {
        }

        /**
         * Helper for sink code: formats the arguments the same way the facade does and writes at
         * DEBUG.
         */
        fun log(format: String, vararg args: Any?) {
            log(Log.DEBUG, TAG, format(format, args), null)
        }

        fun logError(t: Throwable?, format: String, vararg args: Any?) {
            log(Log.ERROR, TAG, format(format, args), t)
        }
    }

    /**
     * Adds nothing to Sink, so it logs exactly like the default sink.
     */
    class ConsoleLogger : Sink()

    /**
     * Read on every write, so a replacement takes effect from the next call. Assigning a new sink
     * does not call destroy on the old one.
     */
    @JvmStatic
    var logger: Sink = Sink()

    /**
     * Lets Java callers reach the object as Logger.getInstance().
     */
    @JvmStatic
    val instance: Logger
        get() = this

    /**
     * A null format logs the word null. With no arguments the text is used as is, so a bare % is
     * never parsed. A mismatch falls back to the raw format plus the argument list: format("%d",
     * "x") gives "%d [x]".
     */
    private fun format(format: String?, args: Array<out Any?>): String {
        if (format == null) return "null"
        if (args.isEmpty()) return format
        return try {
            String.format(format, *args)
        } catch (e: java.util.IllegalFormatException) {
            format + " " + args.contentToString()
        }
    }

    private fun write(priority: Int, t: Throwable?, format: String?, args: Array<out Any?>) {
        logger.log(priority, TAG, format(format, args), t)
    }

    @JvmStatic fun v(format: String?, vararg args: Any?) = write(Log.VERBOSE, null, format, args)
    @JvmStatic fun d(format: String?, vararg args: Any?) = write(Log.DEBUG, null, format, args)
    @JvmStatic fun D(format: String?, vararg args: Any?) = write(Log.DEBUG, null, format, args)
    @JvmStatic fun i(format: String?, vararg args: Any?) = write(Log.INFO, null, format, args)
    @JvmStatic fun w(format: String?, vararg args: Any?) = write(Log.WARN, null, format, args)
    @JvmStatic fun e(format: String?, vararg args: Any?) = write(Log.ERROR, null, format, args)
    @JvmStatic fun e(t: Throwable?, format: String?, vararg args: Any?) = write(Log.ERROR, t, format, args)
    /**
     * Uses the throwable's own message as the text, with no arguments; a null message logs as
     * null.
     */
    @JvmStatic fun e(t: Throwable) = write(Log.ERROR, t, t.message, emptyArray())
    @JvmStatic fun E(t: Throwable?, format: String?, vararg args: Any?) = write(Log.ERROR, t, format, args)
    @JvmStatic fun log(format: String?, vararg args: Any?) = write(Log.DEBUG, null, format, args)
    @JvmStatic fun debug(format: String?, vararg args: Any?) = write(Log.DEBUG, null, format, args)
    @JvmStatic fun info(format: String?, vararg args: Any?) = write(Log.INFO, null, format, args)
    @JvmStatic fun notice(format: String?, vararg args: Any?) = write(Log.INFO, null, format, args)
    @JvmStatic fun warn(format: String?, vararg args: Any?) = write(Log.WARN, null, format, args)
    @JvmStatic fun warn(t: Throwable?, format: String?, vararg args: Any?) = write(Log.WARN, t, format, args)
    @JvmStatic fun warnWithMessage(t: Throwable?, message: String?) = write(Log.WARN, t, message, emptyArray())
    @JvmStatic fun warnException(t: Throwable?, format: String?, vararg args: Any?) = write(Log.WARN, t, format, args)
    @JvmStatic fun error(format: String?, vararg args: Any?) = write(Log.ERROR, null, format, args)
    @JvmStatic fun error(t: Throwable?, format: String?, vararg args: Any?) = write(Log.ERROR, t, format, args)
    @JvmStatic fun errorWithMessage(t: Throwable?, message: String?) = write(Log.ERROR, t, message, emptyArray())
    /**
     * Unlike e(t), this accepts null, and then logs the word null with no stack trace.
     */
    @JvmStatic fun exception(t: Throwable?) = write(Log.ERROR, t, t?.message, emptyArray())
    @JvmStatic fun severe(t: Throwable?, message: String?) = write(Log.ERROR, t, message, emptyArray())
}
