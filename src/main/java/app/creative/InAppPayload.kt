package app.creative

import org.json.JSONArray
import org.json.JSONObject

/**
 * The "inapp" part of the user server data: {"campaigns": [Campaign, ...]}.
 */
class InAppPayload private constructor(val campaigns: List<Campaign>) {
    companion object {
        @JvmStatic
        fun parse(json: JSONObject): InAppPayload {
            val array = json.optJSONArray("campaigns") ?: JSONArray()
            return InAppPayload((0 until array.length()).map { Campaign.parse(array.getJSONObject(it)) })
        }
    }
}
