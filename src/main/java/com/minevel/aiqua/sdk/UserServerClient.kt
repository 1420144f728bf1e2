package com.minevel.aiqua.sdk

import android.app.Application
import app.network.RestCallback
import app.storage.ActivityFlags
import org.json.JSONObject

/**
 * Fetches this user's server data: POST <user endpoint> with
 * {appId, userId, device, consent, geofencing}. The answer may hold "inapp", "push_notifications",
 * "exit-push" and "geofencing" (geofences are sent only when geofencing is true).
 */
internal class UserServerClient(private val application: Application, private val restClient: RestCallback) {

    fun fetchUser(konsent: Boolean?, geofencing: Boolean?, onData: (JSONObject) -> Unit, onError: (Throwable) -> Unit) {
        val flags = ActivityFlags(application)
        val baseUrl = flags.getApiUrl()
        val appId = flags.getAppSecret()
        if (baseUrl.isNullOrEmpty() || appId.isEmpty()) {
            onError(IllegalStateException("No user endpoint"))
            return
        }
        val body = JSONObject().apply {
            put("appId", appId)
            put("userId", SdkUtils.getUserId(application))
            put("device", "android")
            put("consent", konsent == true)
            put("geofencing", geofencing == true)
        }
        restClient.post(baseUrl, mapOf("Package-Name" to application.packageName), body,
            { response -> onData(response ?: JSONObject()) }, onError)
    }
}
