/*
 * Maps a creative-studio JSON object to a pair of strings and back, with the interaction id stored
 * under the giosgInteractionId key. Running parse and then toJson round-trips both keys.
 */
package app.creative

import org.json.JSONObject

class CreativeStudio private constructor(
    val interactionId: String,
    val version: String
) {
    companion object {

        fun parse(jsonObject: JSONObject): CreativeStudio {
            return CreativeStudio(
                interactionId = jsonObject.optString("giosgInteractionId", ""),
                version = jsonObject.optString("version", "")
            )
        }
    }

    fun toJson() = JSONObject().also { json ->
        json.put("giosgInteractionId", interactionId)
        json.put("version", version)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CreativeStudio) return false

        if (interactionId != other.interactionId) return false
        if (version != other.version) return false

        return true
    }

    override fun hashCode(): Int {
        var result = interactionId.hashCode()
        result = 31 * result + version.hashCode()
        return result
    }

    override fun toString(): String {
        return "CreativeStudio(interactionId=$interactionId, version=$version)"
    }
}
