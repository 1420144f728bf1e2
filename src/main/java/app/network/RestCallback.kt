/*
 * Declares the asynchronous REST contract: get and post take success and error callbacks plus
 * optional timeouts in seconds, and two exception types describe non-200 statuses and unrecognised
 * responses.
 */
package app.network

import org.json.JSONObject

interface RestCallback {
    fun get(url: String, headers: Map<String, String>?, response: (JSONObject?) -> Unit, error: (Throwable) -> Unit, connectTimeoutSec: Int? = null, readTimeoutSec: Int? = null)

    fun post(url: String, headers: Map<String, String>?, request: JSONObject?, response: (JSONObject?) -> Unit, error: (Throwable) -> Unit, connectTimeoutSec: Int? = null, readTimeoutSec: Int? = null)

    class HttpStatusException(private val code: Int, private val status: String) : Exception("$code $status")

    class UnknownResponseException(message: String) : Exception(message)
}
