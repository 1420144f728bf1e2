/*
 * Holds two optional parts of a push creative: the raw payload, turned into a Map by toMap, and a
 * card built by FbPushCard.parse. Either part may be absent, and toJson writes them back under the
 * same keys.
 */
package app.creative

import json.serialization.toMap
import org.json.JSONObject

class FBCreative private constructor (
    val fbPushPayload: Map<String, Any>?,
    val fbPushCard: FbPushCard?,
) {
    companion object {

        fun parse(jsonObject: JSONObject): FBCreative {
            // optJSONObject returns null for a missing or non-object value, so the field stays
            // null instead of the parse failing.
            val fbPushPayload = jsonObject.optJSONObject("fb_push_payload")?.toMap()
            val fbPushCard = jsonObject.optJSONObject("fb_push_card")?.let {
                FbPushCard.parse(it)
            }

            return FBCreative(
                fbPushPayload = fbPushPayload,
                fbPushCard = fbPushCard,
            )
        }
    }

    fun toJson() = JSONObject().also { json ->
        json.put("fb_push_payload", fbPushPayload?.let { JSONObject(it) })
        json.put("fb_push_card", fbPushCard?.toJson())
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FBCreative) return false

        if (fbPushPayload != other.fbPushPayload) return false
        if (fbPushCard != other.fbPushCard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = fbPushPayload?.hashCode() ?: 0
        result = 31 * result + (fbPushCard?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FBCreative(fbPushPayload=$fbPushPayload, fbPushCard=$fbPushCard)"
    }
}
