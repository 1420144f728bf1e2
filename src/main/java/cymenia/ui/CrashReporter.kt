/*
 * Chains an uncaught-exception handler that builds a JSON error report and posts it through the
 * shared request queue, but only for crashes whose stack trace mentions the SDK package.
 * uncaughtException does the filtering, and reportException builds nested data and body objects
 * holding device details, app details and identifiers kept in the cache. A latch holds the
 * crashing thread until the request reaches its parse step. The default handler that was installed
 * before this object was created is captured at construction and always called last.
 */
package cymenia.ui

import android.app.Application
import android.os.Build
import android.util.Log
import com.android.volley.NetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.android.volley.VolleyError
import com.android.volley.toolbox.JsonObjectRequest
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import org.json.JSONObject
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

@Instrumented
class CrashReporter(
    private var application: Application,
    private var apikey: String,
    private var cymeNiaCacheStorage: CampaignCache,
    private var requestManager: RequestManager
) : Thread.UncaughtExceptionHandler {

    /**
     * Captured when this object is constructed, so the crash is still passed on to whatever
     * handler was in place before this one.
     */
    private var defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    private fun reportException(stackTraceString: String) {
        try {
            val packageInfo = application.packageManager.getPackageInfo(application.packageName, 0)
            // Whole seconds since the epoch, for example 12345 ms becomes 12.
            val time = (System.currentTimeMillis() / 1000)
            val data = JSONObject()
            data.put("access_token", "")
            val dataBody = JSONObject()
            dataBody.put("environment", "release")
            val dataBodyBody = JSONObject()
            val dataBodyBodyMessage = JSONObject()
            dataBodyBodyMessage.put("body", stackTraceString)
            dataBodyBody.put("message", dataBodyBodyMessage)
            dataBodyBody.put("level", "error")
            dataBodyBody.put("timestamp", time.toString())
            dataBodyBody.put("code_version",packageInfo.versionCode)
            dataBodyBody.put("platform", "android")
            dataBodyBody.put("language", "java")
            dataBodyBody.put("context", "refer_to_the_message")

            val dataBodyBodyClient = JSONObject()
            dataBodyBodyClient.put("model", "${Build.MANUFACTURER} ${Build.MODEL}")
            // os_version holds the SDK API level as text, while build_number holds the OS release
            // string.
            dataBodyBodyClient.put("os_version", Build.VERSION.SDK_INT.toString())
            dataBodyBodyClient.put("app_version", packageInfo.versionName)
            dataBodyBodyClient.put("identifier", application.packageName)
            dataBodyBodyClient.put("build_number", Build.VERSION.RELEASE)

            dataBodyBody.put("client", dataBodyBodyClient)

            val dataBodyBodyCustom = JSONObject()
            dataBodyBodyCustom.put("apikey", apikey)
            // The uuid and usid are read from the campaign cache under fixed keys.
            dataBodyBodyCustom.put("uuid", cymeNiaCacheStorage.getString("cymeNiaUuid"))
            dataBodyBodyCustom.put("usid", cymeNiaCacheStorage.getString("cymeNiaUsid"))

            dataBodyBody.put("custom", dataBodyBodyCustom)
            dataBody.put("body", dataBodyBody)

            data.put("data", dataBody)
            // Queued on the shared Volley queue. Sending happens off this thread, which waits up to
            // 10 seconds until the response or error has been parsed; the result is only logged.
            val done = CountDownLatch(1)
            requestManager.add(object : JsonObjectRequest(
                Request.Method.POST,
                "https://api.rollbar.com/api/1/item/",
                data,
                { response -> onReportSuccess(response) },
                { error -> onReportFailure(error) }
            ) {
                override fun parseNetworkResponse(response: NetworkResponse?): Response<JSONObject> {
                    try {
                        return super.parseNetworkResponse(response)
                    } finally {
                        // Counting down in finally releases the waiting thread even if parsing
                        // throws.
                        done.countDown()
                    }
                }

                override fun parseNetworkError(volleyError: VolleyError?): VolleyError {
                    try {
                        return super.parseNetworkError(volleyError)
                    } finally {
                        done.countDown()
                    }
                }
            })
            // The return value is ignored, so after 10 seconds the crash goes on to the default
            // handler whether or not the request has finished.
            done.await(10, TimeUnit.SECONDS)
        } catch (e: Exception) {
            // Any failure while building or queuing the report is printed and swallowed, so the
            // default handler below still runs.
            e.printStackTrace()
        }
    }

    private fun onReportSuccess(response: JSONObject) {
        LogInstrumentation.w("AID", "Send exception succeeded!")
    }

    private fun onReportFailure(error: VolleyError) {
        LogInstrumentation.e("AID", "Send exception failed!", error)
    }

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        val stacktrace = Log.getStackTraceString(throwable)
        // Only crashes passing through the SDK are reported
        if (stacktrace.contains("com.minevel.cymenia")) {
            this.reportException(stacktrace)
        }
        // Runs for every crash, whether or not it was reported.
        this.defaultHandler.uncaughtException(thread, throwable)
    }

    companion object
}
