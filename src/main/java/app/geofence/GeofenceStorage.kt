/*
 * Contract for persisting a geofence list and reading it back, or null.
 */
package app.geofence

import app.model.CircularGeofence

internal interface GeofenceStorage {

    fun saveGeofences(geofences: List<CircularGeofence>)

    fun loadGeofences(): List<CircularGeofence>?
}
