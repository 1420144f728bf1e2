package consent

import com.syleza.sdk.DataTrackingConfig

/**
 * Keeps what the app lets the SDK collect (DataTrackingConfig).
 */
interface ConsentProvider {
    fun update(config: DataTrackingConfig)
    fun isAdvertisingInfoAllowed(): Boolean
    fun isLocationAllowed(): Boolean
}
