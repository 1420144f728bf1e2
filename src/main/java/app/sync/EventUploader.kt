/*
 * Posts a batch to a URL built from the stored server URL and app secret, sending the secret
 * hashed in a header. Each failure increments the stored retryCount and calls onError: an empty or
 * malformed URL, a null response, a missing or false "success" field, or a transport failure.
 * onResponse is called only when the reply has "success" set to true.
 */
package app.sync

import android.content.Context
import app.core.Logger
import app.network.RestCallback
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONException
import org.json.JSONObject
import app.storage.ActivityFlags
import java.net.MalformedURLException
import java.net.URL

internal class EventUploader(
    private val context: Context,
    private val restClient: RestCallback
) {
    private val storage = ActivityFlags(context)
    /**
     * Read from storage on every access, never cached.
     */
    private val appSecret get() = storage.getAppSecret()
    // number of failed upload attempts, kept in storage
    var retryCount
        get() = storage.getRetryCount()
        set(value) = storage.setRetryCount(value)
    // "<server url>/<app secret>/data/", or empty when either part is missing
    val endpointUrl
        get() = storage.getServerUrl()?.let { url ->
            if (appSecret.isEmpty()) "" else "$url/$appSecret/data/"
        }.orEmpty()

    fun upload(
        data: JSONObject,
        onResponse: (Boolean) -> Unit,
        onError: (Throwable) -> Unit
    ) {
        try {
            // Constructed only to validate; an empty string throws MalformedURLException.
            URL(endpointUrl)
        } catch (ex: MalformedURLException) {
            val message = if (endpointUrl.isEmpty()) "Empty URL" else "Invalid URL"
            Logger.error(message)
            // Reads the count from storage and writes back the incremented value.
            retryCount++
        return onError(UploadException.InvalidUrlException)
        }

        val headers = mapOf(
            "Content-Type" to "application/json",
            "appSecret" to SdkUtils.sha256(appSecret),
            "algorithm" to "SHA256",
            "Package-Name" to context.packageName
        )
        val onSuccess: (JSONObject?) -> Unit = onSuccess@{ response ->
            if (response == null) {
                Logger.error("Null response")
                retryCount++
                onError(UploadException.InvalidResponseException)
            } else {
                try {
                    // getBoolean throws JSONException when the field is missing, which the catch
                    // below treats like false.
                    val isSuccess = response.getBoolean("success")
                    if (!isSuccess) {
                        Logger.error("Invalid response")
                        retryCount++
                        onError(UploadException.InvalidResponseException)
                        return@onSuccess
                    }
                } catch (ex: JSONException) {
                    Logger.error("Invalid response")
                    retryCount++
                    onError(UploadException.InvalidResponseException)
                    return@onSuccess
                }
                onResponse(true)
            }
        }
        val onFailure: (Throwable) -> Unit = {
            Logger.warnWithMessage(it, "Failed to send data to server")
            retryCount++
            onError(it)
        }
        // Connect and read timeouts are 30 seconds each; the callbacks above carry every outcome.
        restClient.post(endpointUrl, headers, data, onSuccess, onFailure, connectTimeoutSec = 30, readTimeoutSec = 30)
    }

    sealed class UploadException : Exception() {
        object InvalidUrlException : UploadException()
        object InvalidResponseException : UploadException()
    }
}
