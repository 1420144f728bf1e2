/*
 * Wraps one creative's JSON and reads every field eagerly at construction with opt calls, so
 * missing or mistyped keys fall back to defaults instead of throwing. Only channelId can be
 * reassigned. The wrapped JSONObject is kept to drive equality, hashing and toString, so two
 * creatives compare equal exactly when their JSONObjects do by JSONObject's own equals.
 */
package com.minevel.aiqua.sdk

import app.core.Logger
import org.json.JSONArray
import org.json.JSONObject

class StandardCreative(jsonObject: JSONObject) {
    private val json: JSONObject = jsonObject
    var channelId: String = jsonObject.optString("channelId", "")
    val accentColor: String = jsonObject.optString("accentColor", "")
    private val pileUp: Boolean = jsonObject.optBoolean("pileUp", false)
    /**
     * Title and message default to placeholder text rather than empty strings, so a missing key
     * still yields visible text.
     */
    val title: String = jsonObject.optString("title", "Empty title")
    val message: String = jsonObject.optString("message", "Empty message")
    val subText: String = jsonObject.optString("subText", "")
    val headsUp: Boolean = jsonObject.optBoolean("headsUp", false)
    val bgColor: String = jsonObject.optString("bgColor", "")
    val textColor: String = jsonObject.optString("textColor", "")
    val imageUrl: String = jsonObject.optString("imageUrl", "")
    val q10Enabled: Boolean = jsonObject.optBoolean("q10CF", false)
    val resizeImage: Boolean = jsonObject.optBoolean("resize_image", true)
    val showTextOnly: Boolean = jsonObject.optBoolean("showTextOnly", false)
    /**
     * -1 stands for a missing or non-numeric id.
     */
    val notificationId: Long = jsonObject.optLong("notificationId", -1)
    val deepLink: String = jsonObject.optString("deepLink", "")
    /**
     * actions and qgPayload are null when the key is absent or holds a value of another JSON type.
     */
    val actions: JSONArray? = jsonObject.optJSONArray("actions")
    val poll: Boolean = jsonObject.optBoolean("poll", false)
    val bigImageUrl: String = jsonObject.optString("bigImageUrl", "")
    /**
     * This flag and resize_image default to true, unlike the other flags.
     */
    val compatibleNetworkType: Boolean = jsonObject.optBoolean("isCompatibleNetworkType", true)
    val soundUrl: String = jsonObject.optString("soundUrl", "")
    val qgPayload: JSONObject? = jsonObject.optJSONObject("qgPayload")
    private val bgColor2: String = jsonObject.optString("bgColor2", "")
    private val bgGif: String = jsonObject.optString("bgGif", "")

    init {
        Logger.i("jsonObject: %s", jsonObject)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StandardCreative) return false

        if (json != other.json) return false

        return true
    }

    override fun hashCode(): Int {
        return json.hashCode()
    }

    override fun toString(): String {
        return "StandardCreative(jsonObject=$json)"
    }
}
