/*
 * Sends GET and POST calls that return JSON on one background thread. get and post only enqueue a
 * RestRequest; the worker takes requests one at a time in queue order, sends each through
 * HttpRequest and routes the result to its response or error callback. Callbacks run on the given
 * executor, or on the worker thread when none is set.
 */
package app.network

import android.os.Build
import android.util.Log
import http.HttpRequest
import java.io.IOException
import java.net.MalformedURLException
import java.security.cert.CertPathValidatorException
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import org.json.JSONException
import org.json.JSONObject
import tls.TlsCompat

class RestClient(private val callbackExecutor: Executor? = null) : RestCallback {
    private val tag = "RESTClient"
    /**
     * Unbounded queue shared by the calling threads and the worker; offer on it always succeeds,
     * so get and post return at once without blocking.
     */
    private val requestQueue = LinkedBlockingQueue<RestRequest>()
    private val workerThread = Thread {
        processQueue()
    }.also {
        it.name = "RESTClient"
        it.start()
    }

    override fun get(
        url: String,
        headers: Map<String, String>?, response: (JSONObject?) -> Unit,
        error: (Throwable) -> Unit,
        connectTimeoutSec: Int?,
        readTimeoutSec: Int?
    ) {
        requestQueue.offer(RestRequest("GET", url, headers, null, response, error, connectTimeoutSec, readTimeoutSec))
    }

    override fun post(
        url: String,
        headers: Map<String, String>?,
        request: JSONObject?,
        response: (JSONObject?) -> Unit,
        error: (Throwable) -> Unit,
        connectTimeoutSec: Int?,
        readTimeoutSec: Int?
    ) {
        requestQueue.offer(RestRequest("POST", url, headers, request, response, error, connectTimeoutSec, readTimeoutSec))
    }

    /**
     * Runs a callback on the executor or inline on the worker thread. Catching here keeps a
     * throwing callback or a rejected execute from ending the worker loop; the failure is only
     * logged.
     */
    private fun dispatch(cb: () -> Unit) {
        try {
            if (callbackExecutor != null)
                callbackExecutor.execute { cb() }
            else
                cb()
        } catch (t: Throwable) {
            Log.e(tag, "Failed to dispatch result.", t)
        }
    }

    private inline fun termCallback(crossinline a: () -> Unit) = dispatch { a() }

    private fun processQueue() {
        var session: RestRequest? = requestQueue.take()

        while (session != null) {
            try {
                Log.d(tag, "Making request: ${session.method} ${session.url}")
                session.send()
            } catch (err: Throwable) {
                Log.e(tag, "Failed to request: ${session.method} ${session.url}", err)
                // Copied to a val so a callback run later on the executor still sees this request,
                // not the next one assigned to session.
                val failedSession = session
                termCallback { failedSession.onError(err) }
            }

            Log.d(tag, "Taking next session...")
            session = requestQueue.take()
        }
    }

    private inner class RestRequest(
        val method: String,
        val url: String,
        private val headers: Map<String, String>?,
        private val body: JSONObject?,
        val onResponse: (JSONObject?) -> Unit,
        val onError: (Throwable) -> Unit,
        private val connectTimeoutSec: Int?,
        private val readTimeoutSec: Int?
    ) {
        /**
         * Guards the TLS retry so a request is resent at most once.
         */
        private var retried: Boolean = false

        // Transport failures are reported as the exception's simple name in the response text
        private fun parseError(responseText: String?): Throwable? {
            // Only an exact match on these four names yields an exception, built without a
            // message; any other text gives null.
            return when (responseText) {
                "OutOfMemoryError" -> OutOfMemoryError()
                "MalformedURLException" -> MalformedURLException()
                "CertPathValidatorException" -> CertPathValidatorException()
                "IOException" -> IOException()
                else -> null
            }
        }

        fun send(retryReq: HttpRequest? = null) {
            // A retry reuses the same request object. Without one, the request kind follows method;
            // a POST without a body is sent with none.
            val req = retryReq
                ?: if (method == "GET") HttpRequest.get(url)
                else HttpRequest.post(url, body).addHeader("Content-Type", "application/json")

            if (connectTimeoutSec != null)
                req.setConnectTimeout(connectTimeoutSec)
            if (readTimeoutSec != null)
                req.setReadTimeout(readTimeoutSec)

            headers?.forEach {
                req.addHeader(it.key, it.value)
            }

            val res = req.execute()
            when (res.statusCode) {
                -1 -> { //error
                    // A recognised transport failure goes to onError unless retryWithTls has taken
                    // over, in which case the resend reports the outcome instead.
                    parseError(res.body)?.let { ex ->
                        if (!retryWithTls(ex, req)) {
                            termCallback {
                                onError(ex)
                            }
                        }
                    } ?: run {
                        Log.e(tag, "Unknown error: ${res.body}")
                        termCallback {
                            onError(RestCallback.UnknownResponseException(res.body))
                        }
                    }
                }
                200 -> {
                    // Only 200 counts as success; an empty or blank body is passed on as null
                    // rather than parsed.
                    if (res.body.isNullOrBlank()) {
                        termCallback { onResponse(null) }
                    } else {
                        // A 200 body that is exactly one of the known failure names, such as
                        // IOException, is still treated as an error.
                        parseError(res.body)?.let { ex ->
                            termCallback { onError(ex) }
                        } ?: run {
                            try {
                                val json = JSONObject(res.body)
                                termCallback { onResponse(json) }
                            } catch (jsonEx: JSONException) {
                                Log.e(tag, "Invalid JSON response: ${res.body}")
                                termCallback { onError(jsonEx) }
                            }
                        }
                    }
                }
                else -> {
                    // Any other status, e.g. 404 with body Not found, becomes HttpStatusException
                    // with message 404 Not found.
                    Log.e(tag, "Unexpected HTTP status: ${res.statusCode} ${res.body}")
                    termCallback { onError(RestCallback.HttpStatusException(res.statusCode, res.body)) }
                }
            }
        }

        // On API 25 and below, a failed certificate path validation is retried once with a custom socket factory
        private fun retryWithTls(ex: Throwable, req: HttpRequest): Boolean {
            // Example: on API 25 the first CertPathValidatorException sets retried and resends; a
            // second one finds retried true, returns false and reaches onError.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && ex is CertPathValidatorException && !retried) {
                retried = true
                req.setSslSocketFactory(TlsCompat.socketFactory())
                // Recursive send on the same object; returning true tells the caller not to report
                // the first error.
                send(req)
                return true
            }
            return false
        }
    }
}
