/*
 * Holds the optional service base addresses carried in a remote config and builds them from a JSON
 * string, leaving each field null when its key yields no value.
 */
package app.remoteconfig

import json.serialization.optStringOrFallback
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
            val dback = json.optStringOrFallback("dback", null)
            val user = json.optStringOrFallback("user", null)
            val personalization = json.optStringOrFallback("personalization", null)
            val recommendation = json.optStringOrFallback("recommendation", null)
            val cstudio = json.optStringOrFallback("cstudio", null)

            return Endpoints(dback, user, personalization, recommendation, cstudio)
        }
    }
}
