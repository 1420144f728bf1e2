/*
 * Decides whether this device and app can use geofencing and publishes the answer. The check needs
 * every location manager condition to be true and stops at the first false one. Each call records
 * the result both as an SDK attribute and in the stored activity flags before returning it.
 */
package app.geofence

import android.content.Context
import app.core.Logger
import app.location.LocationManager
import app.storage.ActivityFlags
import com.minevel.aiqua.sdk.AiquaSdk

internal class GeofenceSupport(
    private val context: Context,
    private val locationManager: LocationManager
) {

    fun isGeofencingCapable(): Boolean {
        val isGeofencingCapable = hasRequiredCapabilities()
        AiquaSdk.getInstance(context).setAttribute("aiq_geofencing_capable", isGeofencingCapable)
        ActivityFlags(context).setGeofencingCapable(isGeofencingCapable)
        Logger.instance.info("aiq_geofencing_capable: $isGeofencingCapable")
        return isGeofencingCapable
    }

    private fun hasRequiredCapabilities(): Boolean {
        return locationManager.isGeofencingEnabled() && locationManager.hasLocationPermission() &&
            locationManager.hasBackgroundLocationPermission() && locationManager.isLocationServiceEnabled() &&
            locationManager.isPlayServicesAvailable() && locationManager.isGeofencingSupported()
    }
}
