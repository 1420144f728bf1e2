package inbox

import android.app.Application
import app.creative.InAppCampaign
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONObject

/**
 * An inbox message (in-app campaign of type 4), kept for the app to list.
 */
class AiqInbox private constructor(val notificationId: Long, val startTime: Long, val endTime: Long, val payload: JSONObject) {

    fun toJson(): JSONObject = JSONObject().apply {
        put("notificationId", notificationId)
        put("startTime", startTime)
        put("endTime", endTime)
        put("payload", payload)
    }

    companion object {
        /** The most inbox messages kept from one payload. */
        const val maxSize = 20

        @JvmStatic
        fun getAiqInbox(campaign: InAppCampaign): AiqInbox =
            AiqInbox(campaign.notificationId, campaign.startTime, campaign.endTime, campaign.toJson())

        /** Replaces the stored inbox with [messages], keyed by notificationId. */
        @JvmStatic
        fun store(application: Application, messages: Map<String, AiqInbox>) {
            val json = JSONObject()
            messages.forEach { (key, inbox) -> json.put(key, inbox.toJson()) }
            SdkUtils.setStringPreference("aiqInbox", json.toString(), application)
        }
    }
}
