/*
 * Downloads the remote config for one app id from "$baseUrl/$appId.json" through the injected
 * RestCallback, checks the result and delivers it or an error through caller callbacks. fetch
 * validates the URL, swaps in a fresh Timer and records a new error callback as the current one,
 * then request starts try 0. Every failure goes to onFailure, which schedules the next request on
 * the shared timer after a growing delay or finally reports the error. Because timer and
 * currentError are shared across calls, a new fetch cancels retries that are still pending and
 * makes stale failures stop retrying.
 */
package app.remoteconfig

import app.core.Logger
import app.network.RestCallback
import java.net.MalformedURLException
import java.net.URL
import java.util.Timer
import java.util.TimerTask
import kotlin.math.pow

class RemoteConfigFetcher @JvmOverloads constructor(
    private val baseUrl: String,
    private val appId: String,
    private val restClient: RestCallback,
    private var exponentialBaseConstant: Double = 3.0
) : RemoteConfigSource {

    private var maxRetries = 3
    /**
     * Built once from the constructor values; no code here changes it.
     */
    private var url = "$baseUrl/${appId}.json"
    
    private var timer: Timer = Timer()

    private var currentError: ((Throwable) -> Unit)? = null
    
    sealed class FetchError : Exception() {
        object InvalidUrlError: FetchError()
        object MissingDbackError: FetchError()
        object EmptyResponseError: FetchError()
        object MissingEndpointsError: FetchError()
        object DecodeError: FetchError()
    }

    override fun fetch(response: (RemoteConfig) -> Unit, error: (Throwable) -> Unit) {
        var urlValid = true
        // The URL constructor only checks that the string is well formed; nothing is contacted.
        try { URL(url) } catch (e: MalformedURLException) { urlValid = false }
        if (!urlValid) {
            return error(FetchError.InvalidUrlError)
        }
        // Wrapping creates a new lambda per call, so the identity check in onFailure can tell
        // fetches apart even when a caller passes the same error callback twice.
        val fetchError: (Throwable) -> Unit = { error(it) }
        synchronized(this) {
            // A cancelled java.util.Timer rejects new tasks, so cancelling old retries means a
            // replacement timer is needed.
            this.timer.cancel()
            this.timer = Timer()
            this.currentError = fetchError
        }
        request(response, fetchError, 0)
    }

    private fun request(response: (RemoteConfig) -> Unit, error: (Throwable) -> Unit, tries: Int) {

        this.restClient.get(url, null, { jsonObj ->
            if (jsonObj == null) {
                Logger.log("No data for remote config")
                return@get onFailure(tries, error, response, FetchError.EmptyResponseError)
            }

            val remoteConfig: RemoteConfig
            
            try {
                remoteConfig = RemoteConfig.fromJson(jsonObj.toString())
            } catch (e: Exception) {
                Logger.error(e, "Failed to decode remote config")
                return@get onFailure(tries, error, response, FetchError.DecodeError)
            }

            val endpoints = remoteConfig.endpoints
            
            if (endpoints == null) {
                Logger.log("Failed to decode endpoints")
                return@get onFailure(tries, error, response, FetchError.MissingEndpointsError)
            }    
            
            val dback = endpoints.dback
            // A blank dback string counts as missing, just like null.
            if (dback == null || dback.isBlank()) {
                Logger.log("Failed to decode dback")
                return@get onFailure(tries, error, response, FetchError.MissingDbackError)
            }

            response(remoteConfig)
            
        }, { throwable ->
            Logger.error(throwable, "Failed to request remote config")
            // Transport failures are passed on unchanged, so the final error need not be a
            // FetchError.
            return@get onFailure(tries, error, response, throwable)
        })
    }

    // Retries with an exponential backoff until maxRetries is reached, then reports the error.
    private fun onFailure(tries: Int, error: (Throwable) -> Unit, response: (RemoteConfig) -> Unit, err: Throwable) {
        if (tries < maxRetries) {
            synchronized(this) {
                // A failure from an earlier fetch schedules nothing on the current timer.
                if (error !== currentError) return
                this.timer.schedule(object : TimerTask() {
                    override fun run() {
                        request(response, error, tries + 1)
                    }
                }, (exponentialBaseConstant.pow(tries + 1) * 1000).toLong())
            }
        } else {
            // Only the last failure reaches the caller; earlier ones were just logged.
            error(err)
        }
    }
}
