/*
 * Answers location questions from the system location service, runtime permissions, Play services
 * and device features. It keeps only the context and the system service handle, and works out each
 * answer afresh on every call.
 */
package app.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Build
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight

/**
 * What the device allows for locations and geofences.
 */
class LocationManager(context: Context) {
    private val context: Context = context.applicationContext ?: context
    private val systemLocationManager: android.location.LocationManager? =
        this.context.getSystemService(Context.LOCATION_SERVICE) as? android.location.LocationManager

    /** The SDK has no switch of its own for geofencing: it is on. */
    fun isGeofencingEnabled(): Boolean = true

    /**
     * Only fine location counts: an app granted coarse location alone gets false.
     */
    fun hasLocationPermission(): Boolean =
        context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    /**
     * True on every version below Q (API 29), even without the foreground permission.
     */
    fun hasBackgroundLocationPermission(): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
            context.checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED

    fun isLocationServiceEnabled(): Boolean =
        systemLocationManager?.isLocationEnabled ?: false

    /**
     * Any result other than SUCCESS, such as an update being required, gives false.
     */
    fun isPlayServicesAvailable(): Boolean =
        GoogleApiAvailabilityLight.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    fun isGeofencingSupported(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)

    /** The newest last known location of any provider, or null without permission. */
    fun getLastLocation(): Location? {
        if (!hasLocationPermission()) return null
        val manager = systemLocationManager ?: return null
        return try {
            // Only enabled providers are asked and the fix with the latest time wins; the result
            // is null when no provider has a fix or the permission is refused.
            manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
        } catch (e: SecurityException) {
            null
        }
    }
}
