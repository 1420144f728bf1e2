package app.remoteconfig

import json.serialization.optString
import org.json.JSONException
import org.json.JSONObject

data class Endpoints(
    val dback: String? = null,
    val user: String? = null,
    val personalization: String? = null,
    val recommendation: String? = null,
    val cstudio: String? = null
) {
    companion object {
        @Throws(JSONException::class)
        fun fromJson(rawJson: String): Endpoints {
            val json = JSONObject(rawJson)
            val dback = optString(json, "dback", null)
            val user = optString(json, "user", null)
            val personalization = optString(json, "personalization", null)
            val recommendation = optString(json, "recommendation", null)
            val cstudio = optString(json, "cstudio", null)

            return Endpoints(dback, user, personalization, recommendation, cstudio)
        }
    }
}
