package inapp

import android.content.Context
import app.creative.BadgeSettings
import app.creative.InAppCampaign
import com.minevel.aiqua.sdk.AiquaSdk
import com.minevel.aiqua.sdk.InAppManager
import com.minevel.aiqua.sdk.inapp.ui.EdgeSide
import org.json.JSONObject

/**
 * The in-app message events (qg_inapp_*), each with the campaign's notificationId.
 */
object InAppTracker {

    @JvmStatic
    fun trackEvent(context: Context, eventName: String, notificationId: Long) {
        track(context, eventName, JSONObject().put("notificationId", notificationId))
    }

    @JvmStatic
    fun trackClose(context: Context, notificationId: Long) =
        trackEvent(context, "qg_inapp_closed", notificationId)

    /** A tap on the message: its deep link, if any, goes with it. */
    @JvmStatic
    fun trackClick(context: Context, campaign: InAppCampaign) {
        val params = JSONObject().put("notificationId", campaign.notificationId)
        if (campaign.hasDeepLink()) params.put("deepLink", campaign.deepLink())
        track(context, "qg_inapp_clicked", params)
    }

    @JvmStatic
    fun trackCampaign(context: Context, campaign: InAppCampaign) {
        val params = JSONObject().put("notificationId", campaign.notificationId)
        campaign.clickedDeepLink?.let { params.put("deepLink", it) }
        track(context, "qg_inapp_clicked", params)
    }

    @JvmStatic
    fun trackActionClick(context: Context, notificationId: Long, buttonNo: Int, qgTag: String?) {
        val params = JSONObject().put("notificationId", notificationId).put("button", buttonNo)
        if (!qgTag.isNullOrEmpty()) params.put("qgTag", qgTag)
        track(context, "qg_inapp_clicked", params)
    }

    /** The message opened ("open") or collapsed ("close"). */
    @JvmStatic
    fun trackToggle(context: Context, notificationId: Long, event: String) =
        track(context, "qg_inapp_toggled", JSONObject().put("notificationId", notificationId).put("event", event))

    @JvmStatic
    fun trackState(context: Context, campaignId: Long, state: String) = trackToggle(context, campaignId, state)

    /** Only a real campaign of a shown type is tracked. */
    @JvmStatic
    fun isTrackable(campaign: InAppCampaign): Boolean =
        campaign.notificationId > 0 && InAppManager.CampaignType.fromType(campaign.type).let {
            it != null && it != InAppManager.CampaignType.ControlGroup
        }

    /** The screen edge a badge sits on: right for a "...Right" align, else left. */
    internal fun toEdgeSide(settings: BadgeSettings?): EdgeSide =
        if (settings?.align?.endsWith("Right", ignoreCase = true) == true) EdgeSide.RIGHT else EdgeSide.LEFT

    private fun track(context: Context, eventName: String, params: JSONObject) {
        AiquaSdk.getInstance(context).trackEventWithParams(eventName, params)
    }
}
