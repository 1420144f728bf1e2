/*
 * Wraps one campaign's JSON object. The fixed settings are read into properties once, at
 * construction. Some getters, such as layoutType and deepLink, read the stored object on each call
 * instead. The device state (isShown, close flag, display history, top margin, expanded, badge) is
 * mutable, and toJson writes it back over a copy of the original object. clone, equals and
 * hashCode all go through toJson, so two campaigns match exactly when their serialized text does.
 */
package app.creative

import org.json.JSONArray
import org.json.JSONObject
import precondition.Precondition

/**
 * One in-app message: what it shows (type, image, text, html, creative), when (time window,
 * trigger event, caps and precondition) and its state on this device (shown, display history,
 * closed, badge position, expanded). The JSON keys are the property names; toJson writes the state
 * too, so the stored history parses back with it.
 */
class InAppCampaign private constructor(private val json: JSONObject) : Cloneable {
    /**
     * -1 when the key is absent; campaignId and getCreativeId return this same value.
     */
    val notificationId: Long = json.optLong("notificationId", -1)
    val messageNo: Long = json.optLong("messageNo", 0)
    val type: Int = json.optInt("type", -1)
    /** Seconds since the epoch. */
    val startTime: Long = json.optLong("startTime", 0)
    /**
     * Defaults to Long.MAX_VALUE, so a campaign without endTime never ends.
     */
    val endTime: Long = json.optLong("endTime", Long.MAX_VALUE)
    val delaySeconds: Int = json.optInt("delaySeconds", 0)
    val showOnce: Boolean = json.optBoolean("showOnce", false)
    /** -1 means no limit. */
    val maxNumTimesToShow: Int = json.optInt("maxNumTimesToShow", -1)
    /**
     * A missing whenCond gives an empty event, an empty operator and no conditions.
     */
    val whenCond: WhenCondition = WhenCondition.parse(json.optJSONObject("whenCond"))
    /** Days of one total-cap cycle. */
    val cycle: Int = json.optInt("cycle", 0)
    val intervalMinutes: Int = json.optInt("intervalMinutes", 0)
    /** Displays allowed per cycle; 0 means no cap. */
    val totalCap: Int = json.optInt("totalCap", 0)
    internal val precondition: Precondition? = json.optJSONObject("precondition")?.let { Precondition.fromJson(it) }
    val trackReceived: Boolean = json.optBoolean("trackReceived", true)
    val imageUrl: String = json.optString("imageUrl", "")
    val fbCreative: FBCreative? = json.optJSONObject("fbCreative")?.let { FBCreative.parse(it) }
    private val creativeStudio: CreativeStudio? = json.optJSONObject("creativeStudio")?.let { CreativeStudio.parse(it) }
    val html: String = json.optString("html", "")
    val cardType: Int = json.optInt("cardType", 0)
    val opensInBrowser: Boolean = json.optBoolean("opensInBrowser", false)
    val dismissOnClick: Boolean = json.optBoolean("dismissOnClick", false)
    val dismissOnCollapse: Boolean = json.optBoolean("dismissOnCollapse", false)
    val dimBackground: Boolean = json.optBoolean("dimBackground", false)

    var isShown: Boolean = json.optBoolean("isShown", false)
    var isClosePermanent: Boolean = json.optBoolean("closePermanent", false)
    /**
     * An absent array gives an empty list. An entry that is not a number makes getLong throw, and
     * then construction fails.
     */
    val displayHistory: MutableList<Long> = json.optJSONArray("displayHistory")
        .let { a -> (0 until (a?.length() ?: 0)).mapTo(ArrayList()) { a!!.getLong(it) } }
    /**
     * Held as a float; badgeTopMargin truncates it, so 12.9 gives 12.
     */
    var topMargin: Float = json.optDouble("topMargin", 0.0).toFloat()
    /**
     * Stored under the key "expanded"; startExpanded and isInitiallyExpanded both return it.
     */
    var expandStatus: Boolean = json.optBoolean("expanded", false)
    /**
     * Neither parsed nor written by toJson, so clone loses it and equals ignores it.
     */
    var clickedDeepLink: String? = null
    private var badge: BadgeSettings? = json.optJSONObject("badgeSettings")?.let { BadgeSettings.parse(it) }

    val campaignId: Long
        get() = notificationId
    val startExpanded: Boolean
        get() = expandStatus
    val isInitiallyExpanded: Boolean
        get() = expandStatus
    var isClosedPermanently: Boolean
        get() = isClosePermanent
        set(value) { isClosePermanent = value }

    fun getCreativeId(): Long = notificationId
    fun getCreativeStudio(): CreativeStudio? = creativeStudio
    /**
     * Reads the stored object on each call, as do layoutType, closeOnTap, messageText, deepLink
     * and the other function getters that call json.
     */
    fun getTopInset(): Int = json.optInt("topInset", 0)
    fun getBadgeSettings(): BadgeSettings? = badge
    fun setBadgeSettings(settings: BadgeSettings) { badge = settings }
    fun badgeSettings(): BadgeSettings? = badge

    /** 1: the badge opens a speech bubble with the message text. */
    fun layoutType(): Int = json.optInt("layoutType", 0)
    fun closeOnTap(): Boolean = json.optBoolean("closeOnTap", false)
    fun messageText(): String = json.optString("messageText", "")
    fun deepLink(): String = json.optString("deepLink", "")
    fun hasDeepLink(): Boolean = deepLink().isNotEmpty()
    fun closeOnDeepLink(): Boolean = json.optBoolean("closeOnDeepLink", false)
    fun hasCloseButton(): Boolean = json.optBoolean("hasCloseButton", true)
    fun hasMessageCloseButtons(): Boolean = json.optBoolean("hasMessageCloseButtons", false)
    fun badgeTopMargin(): Int = topMargin.toInt()
    fun expandOnTrigger(): Boolean = json.optBoolean("expandOnTrigger", false)
    fun hasDimOverlay(): Boolean = dimBackground

    /**
     * Starts from a text round trip of the stored object, so the puts never touch it. A null badge
     * makes put remove badgeSettings.
     */
    fun toJson(): JSONObject = JSONObject(json.toString()).apply {
        put("isShown", isShown)
        put("closePermanent", isClosePermanent)
        put("displayHistory", JSONArray(displayHistory))
        put("topMargin", topMargin.toDouble())
        put("expanded", expandStatus)
        put("badgeSettings", badge?.toJson())
    }

    public override fun clone(): InAppCampaign = fromJson(toJson())

    /**
     * Compares serialized text, so the same content with keys in another order can count as
     * different.
     */
    override fun equals(other: Any?): Boolean = other is InAppCampaign && other.toJson().toString() == toJson().toString()

    override fun hashCode(): Int = toJson().toString().hashCode()

    override fun toString(): String = "InAppCampaign(notificationId=$notificationId, type=$type, messageNo=$messageNo)"

    companion object {
        @JvmStatic
        fun parse(json: JSONObject): InAppCampaign = InAppCampaign(json)

        @JvmStatic
        fun fromJson(json: JSONObject): InAppCampaign = InAppCampaign(json)
    }
}
