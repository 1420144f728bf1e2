/*
 * Stores and reads the SDK's advertising-id and location collection flags as boolean preferences.
 * Until update has run, each read falls back to the default of a freshly built DataTrackingConfig.
 */
package consent

import android.content.Context
import com.minevel.aiqua.sdk.SdkUtils
import com.syleza.sdk.DataTrackingConfig

/**
 * Stores the collection flags in the SDK settings; DataTrackingConfig's defaults apply until set.
 */
class ConsentProviderImpl(private val context: Context) : ConsentProvider {
    private val defaults = DataTrackingConfig()

    override fun update(config: DataTrackingConfig) {
        // Both flags are overwritten on every update, so the config must carry both values.
        SdkUtils.setBooleanPreference(KEY_AAID, config.collectAaid, context)
        SdkUtils.setBooleanPreference(KEY_LOCATION, config.collectLocation, context)
    }

    override fun isAdvertisingInfoAllowed(): Boolean =
        SdkUtils.getBooleanPreference(context, KEY_AAID, defaults.collectAaid)

    override fun isLocationAllowed(): Boolean =
        SdkUtils.getBooleanPreference(context, KEY_LOCATION, defaults.collectLocation)

    private companion object {
        const val KEY_AAID = "collectAaid"
        const val KEY_LOCATION = "collectLocation"
    }
}
