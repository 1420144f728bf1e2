/*
 * Typed getters and setters over one shared preference file, each tied to a fixed key. The file is
 * looked up through the prefs getter on every access, and every write goes through apply, so it is
 * saved in the background while reads see it at once. Some getters share a key with different
 * defaults, letting callers tell an absent value from an empty one.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import com.minevel.aiqua.sdk.SdkUtils

/**
 * The SDK's stored settings and state, in the SDK's settings preferences (SdkUtils).
 */
class ActivityFlags(context: Context) {
    /**
     * The application context is kept when one exists, so a long-lived instance holds no activity.
     */
    private val context: Context = context.applicationContext ?: context
    private val prefs: SharedPreferences
        get() = SdkUtils.getSettingsPreferences(context)

    private fun putString(key: String, value: String?) {
        // A null value removes the key, so later getters fall back to their defaults.
        prefs.edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    fun setApiUrl(url: String?) = putString(KEY_API_URL, url)
    fun getApiUrl(): String? = prefs.getString(KEY_API_URL, null)
    fun setEventUrl(url: String?) = putString(KEY_EVENT_URL, url)
    fun setTrackingUrl(url: String?) = putString(KEY_TRACKING_URL, url)
    fun setImageUrl(url: String?) = putString(KEY_IMAGE_URL, url)
    fun setRecommendationUrl(url: String?) = putString(KEY_RECOMMENDATION_URL, url)
    fun getRecommendationUrl(): String? = prefs.getString(KEY_RECOMMENDATION_URL, null)

    /** The creative-studio host, stored as the image url by AiquaSdk.applyRemoteConfig. */
    fun getCreativeStudioEndpoint(): String? = prefs.getString(KEY_IMAGE_URL, null)

    /** The event upload base url ("dback"). */
    fun getServerUrl(): String? = prefs.getString(KEY_EVENT_URL, null)

    fun getAppSecret(): String = prefs.getString("appId", "") ?: ""

    fun setPlatform(platform: String) = putString("platform", platform)
    fun setSdkVersion(version: String) = putString("sdkVersion", version)

    fun hasLaunched(): Boolean = prefs.getBoolean("hasLaunched", false)
    fun markLaunched() = prefs.edit().putBoolean("hasLaunched", true).apply()

    /**
     * Reads true until setFirstLaunch stores otherwise, whereas hasLaunched reads false until
     * markLaunched runs.
     */
    fun isFirstLaunch(): Boolean = prefs.getBoolean("firstLaunch", true)
    fun setFirstLaunch(first: Boolean) = prefs.edit().putBoolean("firstLaunch", first).apply()

    fun getExitPush(): String = prefs.getString(KEY_EXIT_PUSH, "") ?: ""
    fun setExitPush(message: String) = putString(KEY_EXIT_PUSH, message)
    /**
     * Same key as getExitPush: with nothing stored, this gives null while getExitPush gives "".
     */
    fun pendingMessage(): String? = prefs.getString(KEY_EXIT_PUSH, null)

    /** The in-app campaign history InAppManager saves under "campaignIdentifier". */
    fun campaignHistory(): String = prefs.getString("campaignIdentifier", "") ?: ""

    fun saveTime(time: Long) = prefs.edit().putLong("userIdTime", time).apply()

    /** True once geofencing was found possible on this device. */
    fun isSet(): Boolean = prefs.getBoolean(KEY_GEOFENCING_CAPABLE, false)
    fun setGeofencingCapable(capable: Boolean) = prefs.edit().putBoolean(KEY_GEOFENCING_CAPABLE, capable).apply()

    /**
     * An absent or null entry reads as "{}", an empty JSON object, for both cached profile and
     * user details.
     */
    fun getCachedProfile(): String = prefs.getString("cachedProfile", null) ?: "{}"
    fun setCachedProfile(json: String) = putString("cachedProfile", json)
    fun getCachedUserDetails(): String = prefs.getString("cachedUserDetails", null) ?: "{}"
    fun setCachedUserDetails(json: String) = putString("cachedUserDetails", json)

    /**
     * Reads 0 when never set.
     */
    fun getRetryCount(): Int = prefs.getInt("retryCount", 0)
    fun setRetryCount(count: Int) = prefs.edit().putInt("retryCount", count).apply()

    private companion object {
        const val KEY_API_URL = "apiUrl"
        const val KEY_EVENT_URL = "eventUrl"
        const val KEY_TRACKING_URL = "trackingUrl"
        const val KEY_IMAGE_URL = "imageUrl"
        const val KEY_RECOMMENDATION_URL = "recommendationUrl"
        const val KEY_EXIT_PUSH = "exitPush"
        const val KEY_GEOFENCING_CAPABLE = "geofencingCapable"
    }
}
