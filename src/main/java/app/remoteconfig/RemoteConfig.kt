/*
 * Models the decoded remote config, with push booster settings and an optional Endpoints block.
 * The org.json opt readers fill absent or mistyped keys with the constructor defaults, so only
 * malformed JSON throws.
 */
package app.remoteconfig

import com.newrelic.agent.android.instrumentation.Instrumented
import org.json.JSONException
import org.json.JSONObject

data class RemoteConfig(
    val enablePushBooster: Boolean = false,
    val pbFetchInterval: Long = 0,
    val pbMaxCampaigns: Int = 1,
    val endpoints: Endpoints? = null,
) {
    @Instrumented
    companion object {
        @Throws(JSONException::class)
        fun fromJson(rawJson: String): RemoteConfig {
            val json = JSONObject(rawJson)
            val enablePushBooster = json.optBoolean("enablePushBooster", false)
            val pbFetchInterval = json.optLong("pbFetchInterval", 0)
            val pbMaxCampaigns = json.optInt("pbMaxCampaigns", 1)
            // optJSONObject gives null when "endpoints" is absent or not an object, leaving
            // endpoints null; otherwise the nested object is serialized back to text and parsed by
            // Endpoints.fromJson.
            val endpoints = json.optJSONObject("endpoints")?.let { Endpoints.fromJson(it.toString()) }

            return RemoteConfig(enablePushBooster, pbFetchInterval, pbMaxCampaigns, endpoints)
        }
    }
}
