/*
 * Reads a badge's alignment and deep-link flag from JSON and writes the same two keys back with
 * toJson, so parsing that output yields an equal instance.
 */
package app.creative

import org.json.JSONObject

class BadgeSettings private constructor(
    var align: String,
    val asDeepLink: Boolean
) {
    companion object {

        fun parse(jsonObject: JSONObject): BadgeSettings {
            // Missing keys fall back to topLeft and false.
            val align = jsonObject.optString("align", "topLeft")
            val asDeepLink = jsonObject.optBoolean("asDeepLink", false)

            return BadgeSettings(align, asDeepLink)
        }
    }

    fun toJson(): JSONObject = JSONObject().also { json ->
        json.put("align", align)
        json.put("asDeepLink", asDeepLink)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BadgeSettings) return false

        if (align != other.align) return false
        if (asDeepLink != other.asDeepLink) return false

        return true
    }

    override fun hashCode(): Int {
        // align is a var, so reassigning it changes the hash; an instance held in a hash-based
        // collection must not have its align changed.
        var result = align.hashCode()
        result = 31 * result + if (asDeepLink) 1 else 0
        return result
    }

    override fun toString(): String {
        return "Badge(align=$align, asDeepLink=$asDeepLink)"
    }
}
