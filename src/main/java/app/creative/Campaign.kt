/*
 * Turns a campaign JSON record into a value object whose only public part is the nested in-app
 * campaign, with equality, hashing and toString covering every field. Only the inApp key is
 * required: getJSONObject throws JSONException when it is missing or not an object, so the whole
 * parse fails. The other keys fall back to defaults. No toJson is defined, so the private fields
 * cannot be written back out.
 */
package app.creative

import org.json.JSONObject

class Campaign private constructor(
    private val rno: Int,
    val inApp: InAppCampaign,
    private val notificationId: Long,
    private val source: String,
    private val type: String,
    private val ttl: Long
) {
    companion object {

        fun parse(jsonObject: JSONObject): Campaign {
            val rno = jsonObject.optInt("rno", 0)
            val inApp = jsonObject.getJSONObject("inApp").let { InAppCampaign.parse(it) }
            // A missing notificationId becomes -1 and a missing ttl becomes 0, so these cannot be
            // told apart from keys actually present with those values.
            val notificationId = jsonObject.optLong("notificationId", -1)
            val source = jsonObject.optString("source", "")
            val type = jsonObject.optString("type", "")
            val ttl = jsonObject.optLong("ttl", 0)

            return Campaign(
                rno = rno,
                inApp = inApp,
                notificationId = notificationId,
                source = source,
                type = type,
                ttl = ttl
            )
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Campaign) return false

        if (rno != other.rno) return false
        if (inApp != other.inApp) return false
        if (notificationId != other.notificationId) return false
        if (source != other.source) return false
        if (type != other.type) return false
        if (ttl != other.ttl) return false

        return true
    }

    override fun hashCode(): Int {
        var result = rno
        result = 31 * result + inApp.hashCode()
        result = 31 * result + notificationId.hashCode()
        result = 31 * result + source.hashCode()
        result = 31 * result + type.hashCode()
        result = 31 * result + ttl.hashCode()
        return result
    }

    override fun toString(): String {
        return "Campaign(rno=$rno, inApp=$inApp, notificationId=$notificationId, source=$source, type=$type, ttl=$ttl)"
    }
}
