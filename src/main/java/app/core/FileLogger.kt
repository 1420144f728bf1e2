/*
 * Mirrors log messages into rotating files under the app's external cache directory, or its
 * internal cache when that is absent. All file work runs on a private `HandlerThread`. `log`
 * captures the caller's thread id and posts `writeEntry`. The constructor posts `initialize`,
 * which resolves the process name and package details and opens the first file through
 * `rotateFile`. Each file starts with device and install headers and rolls over near 1 MiB. After
 * every rotation the oldest files are deleted once the folder totals 10 MiB. Writes are flushed
 * after a 15-second debounce. `destroy` stops further posts and closes the stream on the worker
 * thread.
 */
package app.core

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.os.Process
import android.util.Log
import java.io.BufferedOutputStream
import java.io.File
import java.io.OutputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

class FileLogger(context: Context) : Logger.Sink() {

    /**
     * Sorts newest first (descending `lastModified`), so `trimCacheFiles` keeps recent files and
     * deletes from the oldest end.
     */
    private class FileAgeComparator : Comparator<File> {
        override fun compare(file1: File, file2: File): Int =
            compareValues(file2.lastModified(), file1.lastModified())
    }

    private val fileNameFormat = SimpleDateFormat(FILE_NAME_DATE_FORMAT, Locale.US)
    private val logFormat = SimpleDateFormat(LOG_DATE_FORMAT, Locale.US)
    private val logDir = File(context.externalCacheDir ?: context.cacheDir, LOG_FOLDER)
    private val destroyed = AtomicBoolean(false)
    private val pid = Process.myPid()

    /**
     * `stream`, `bytesWritten` and `currentFile` are touched only from blocks run on this thread,
     * which keeps file access single-threaded.
     */
    private var thread = HandlerThread(FileLogger::class.java.simpleName).apply { start() }
    private var handler = Handler(thread.looper)

    private var processName = ""
    private var versionName: String? = null
    private var uid: String? = null
    private var installTime: String? = null
    private var updateTime: String? = null

    private var currentFile: File? = null
    private var bytesWritten = 0L
    private var stream: OutputStream? = null

    /**
     * Runs on the worker thread when posted through `handler`, or inline from `postToThread` when
     * the caller is already there.
     */
    private val flushRunnable = Runnable {
        stream?.flush()
    }

    init {
        postToThread {
            initialize(context)
        }
    }

    /**
     * Strips the package prefix and one leading ':' or '.'; "<package>:push" becomes "push", and
     * the bare package name becomes "" and then "main".
     */
    private fun resolveProcessName(context: Context): String {
        var processName: String? = readProcessName(context)

        if (processName?.startsWith(context.packageName) == true) {
            processName = processName.substring(context.packageName.length)
        }

        return if (processName.isNullOrEmpty()) {
            // Use "main" for empty process name
            "main"
        } else if (processName.startsWith(":") || processName.startsWith(".")) {
            processName.substring(1)
        } else {
            processName
        }
    }

    /**
     * Reflection on `ActivityThread` is tried first. The running-process list is consulted only if
     * that throws. A null current thread yields "" without the fallback.
     */
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    private fun readProcessName(context: Context): String? {
        try {
            // Try getting process name from OS return value
            val activityThread = Class.forName("android.app.ActivityThread")
            val activity = activityThread.getDeclaredMethod("currentActivityThread").invoke(null)
            if (activity != null) {
                val method = activityThread.getDeclaredMethod("getProcessName")
                val processNameObj = method.invoke(activity)
                return processNameObj as? String
            }
        } catch (e: Throwable) {
            logFormatted("get process name fail", throwable = e)

            // Fall back to the list of running processes
            val pid = Process.myPid()
            val am = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            if (am != null) {
                val runningApps = am.runningAppProcesses
                if (runningApps == null) {
                    logFormatted("unable to get running processes")
                } else {
                    for (procInfo in runningApps) {
                        if (procInfo.pid == pid) {
                            return procInfo.processName
                        }
                    }
                }
            }
        }

        return ""
    }

    /**
     * Calls the parent `log` directly, not this class's override, so the logger's own diagnostics
     * are not queued for writing to the file.
     */
    private fun logFormatted(format: String, vararg args: Any?, throwable: Throwable? = null) {
        val log = String.format(format, *args)
        super.log(Log.DEBUG, FileLogger::class.java.simpleName, log, throwable)
    }

    /**
     * `priority` indexes `levelNames`, so it must lie in 0..7; `Log.DEBUG` (3) maps to "DEBUG ".
     * If no stream is open after rotation, the entry is dropped.
     */
    private fun writeEntry(tid: Int, priority: Int, tag: String?, message: String) {
        val time = logFormat.format(Date())
        val levelText = levelNames[priority]
        val entry = String.format(Locale.US, LOG_FORMAT, time, pid, tid, levelText, tag, message)

        val byteArray = entry.toByteArray()

        // Rotate file if necessary
        if (bytesWritten + byteArray.size >= LOG_MAX_FILE_BYTES) {
            rotateFile()
        }

        stream?.let {
            it.write(byteArray)
            bytesWritten += byteArray.size

            // Schedule flush with debounce
            handler.removeCallbacks(flushRunnable)
            handler.postDelayed(flushRunnable, LOG_FLUSH_INTERVAL_MS)
        }
    }

    /**
     * Finishes the current file with an end marker and starts a new file named by millisecond
     * timestamp and process name. An existing file with that name is replaced. If creation fails,
     * `stream` stays null and later entries are dropped until the next rotation attempt.
     */
    private fun rotateFile() {
        try {
            stream?.write(LOG_END.toByteArray())
            // Called on the worker thread, this flushes inline before `close`.
            scheduleFlush()
            stream?.close()
        } catch (e: Throwable) {
            logFormatted("close stream failed: %s", currentFile, throwable = e)
        } finally {
            stream = null
        }

        val fileName = "${fileNameFormat.format(Date())}_$processName.log"
        val newFile = File(logDir, fileName)
        if (newFile.exists()) {
            if (newFile.delete()) {
                logFormatted("delete active file: %s", newFile)
            } else {
                logFormatted("delete active file failed: %s", newFile)
            }
        }
        if (newFile.createNewFile()) {
            logFormatted("create new file: %s", newFile)
        } else {
            logFormatted("create new file failed: %s", newFile)
            return
        }

        try {
            // Header bytes count toward `bytesWritten`, so they are part of the 1 MiB limit.
            bytesWritten = 0L
            currentFile = newFile
            stream = BufferedOutputStream(newFile.outputStream())

            val deviceInfo = String.format(
                LOG_DEVICE_INFO,
                "release",
                versionName,
                uid,
                Build.VERSION.SDK_INT,
                Build.MODEL,
            ).toByteArray()

            val installInfo = String.format(
                LOG_INSTALL_INFO,
                installTime,
                updateTime,
            ).toByteArray()

            // Write the header to the stream
            val headers = arrayOf(deviceInfo, installInfo)
            for (header in headers) {
                stream?.write(header)
                bytesWritten += header.size
            }

            // Flush the header immediately
            scheduleFlush()
        } catch (e: Throwable) {
            logFormatted("create output stream failed: %s", newFile, throwable = e)
            stream = null
        }

        trimCacheFiles()
    }

    /**
     * Package lookup failures are swallowed by `runCatching`, leaving version, UID and times null.
     * They then appear as "null" in the headers.
     */
    private fun initialize(context: Context) {
        this.processName = resolveProcessName(context)

        runCatching {
            val packageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flags = PackageManager.PackageInfoFlags.of(0L)
                context.packageManager.getPackageInfo(context.packageName, flags)
            } else {
                context.packageManager.getPackageInfo(context.packageName, 0)
            }

            val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // `longVersionCode` exists only from API 28, and older releases use the int
                // `versionCode`.
                packageInfo.longVersionCode
            } else {
                packageInfo.versionCode
            }

            this.versionName = "${packageInfo.versionName}($versionCode)"
            this.uid = packageInfo.applicationInfo?.uid?.toString()

            installTime = logFormat.format(Date(packageInfo.firstInstallTime))
            updateTime = logFormat.format(Date(packageInfo.lastUpdateTime))
        }

        if (!logDir.exists() && !logDir.mkdirs()) {
            logFormatted("create log folder failed: %s", logDir)
            return
        }

        // Just in case if we have overflow files
        rotateFile()

        logFormatted(
            "create file logger: %s, maxSize=%d, singleSize=%d",
            processName,
            LOG_MAX_TOTAL_BYTES,
            LOG_MAX_FILE_BYTES,
        )
    }

    /**
     * Sizes accumulate newest first. Once the running total reaches 10 MiB, that file and every
     * older one are deleted; with 4, 4 and 3 MiB files, the total reaches 11 at the third, which
     * is removed.
     */
    private fun trimCacheFiles() {
        val files = logDir.listFiles() ?: return
        if (files.size > 1) {
            files.sortWith(FileAgeComparator())
        }

        var totalSize = 0L
        var deleteRest = false

        for (file in files) {
            totalSize += file.length()
            if (totalSize >= LOG_MAX_TOTAL_BYTES) {
                deleteRest = true
            }
            if (deleteRest) {
                if (file.delete()) {
                    logFormatted("delete cache file: %s", file)
                } else {
                    logFormatted("delete cache file failed: %s", file)
                }
                totalSize -= file.length()
            }
        }
    }

    /**
     * Runs after `destroyed` is set, so `scheduleFlush` only cancels the pending flush and
     * `postToThread` skips the flush itself.
     */
    private fun releaseResources() {
        logFormatted("destroy")

        // Cancel the pending flush; closing the stream flushes it
        scheduleFlush()

        try {
            stream?.close()
        } catch (e: Throwable) {
            logFormatted("close output stream failed: %s", currentFile, throwable = e)
        } finally {
            // Stream should be closed either way
            stream = null
        }

        // Release the worker thread
        thread.quitSafely()
    }

    /**
     * Runs the block inline on the worker thread, which avoids reordering behind queued work. From
     * other threads it posts the block. After `destroy`, blocks are dropped.
     */
    private fun postToThread(block: () -> Unit) {
        if (destroyed.get()) {
            return
        }

        if (Looper.myLooper() == thread.looper) {
            block.invoke()
        } else {
            handler.post(block)
        }
    }

    fun scheduleFlush() {
        handler.removeCallbacks(flushRunnable)
        postToThread(::runFlush)
    }

    private fun runFlush() {
        flushRunnable.run()
    }

    /**
     * The flag is set before release is posted, so later `log` calls stop queuing writes. Release
     * uses `handler.post` directly because `postToThread` would now refuse it.
     */
    override fun destroy() {
        if (destroyed.get()) {
            logFormatted("destroy and already destroyed")
            return
        }

        destroyed.set(true)
        handler.post { releaseResources() }
    }

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)

        // Then we write to file asynchronously
        val tid = Process.myTid()

        postToThread {
            writeEntry(tid, priority, tag, message)
        }
    }

    companion object {
        private const val FILE_NAME_DATE_FORMAT = "yyyy-MM-dd_HH-mm-ss-SSS"
        private const val LOG_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS"
        private const val LOG_FOLDER = "minevel-log"
        private const val LOG_FORMAT = "%s [%d-%d] %s [%s]: %s\n"
        private const val LOG_END = "\n==== End of File ===="
        private const val LOG_DEVICE_INFO = "==== Build=%s, Version=%s, UID=%s, API=%d, Model=%s ====\n"
        private const val LOG_INSTALL_INFO = "==== Installed=%s, Updated=%s ====\n\n"
        private const val LOG_MAX_FILE_BYTES = 1048576L
        private const val LOG_MAX_TOTAL_BYTES = 10485760L
        private const val LOG_FLUSH_INTERVAL_MS = 15000L
        /**
         * Indexed by `android.util.Log` priority constants 2..7, and the first two slots are
         * unused.
         */
        private val levelNames = arrayOf("", "", "VERB  ", "DEBUG ", "INFO  ", "WARN  ", "ERROR ", "ASSERT")
    }
}
