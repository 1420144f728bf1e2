/*
 * Helpers shared by the geofence code: one turns a server payload into geofences, and the other
 * gives Play Services status codes readable names for logs and failure events.
 */
package app.geofence

import app.core.Logger
import app.model.CircularGeofence
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

internal  fun parseGeofences(jsonObject: JSONObject): List<CircularGeofence>? {
    // A payload with no geofencing object gives null, while an object without a geofences array
    // gives an empty list. Elements that fail to parse are logged and dropped.
    return jsonObject.optJSONObject("geofencing")?.run {
        val geofenceJsonArray = optJSONArray("geofences") ?: JSONArray()
        val geofences = mutableListOf<CircularGeofence>()
        for (i in 0 until geofenceJsonArray.length()) {
            try {
                val geofenceData = geofenceJsonArray.getJSONObject(i)
                val geofence = CircularGeofence.fromJson(geofenceData)
                geofences.add(geofence)
            } catch (e: JSONException) {
                Logger.instance.error(e, "Failed to parse json to circular geofence: ${e.message}")
            }
        }
        geofences
    }
}

/**
 * Any code not listed here maps to the unknown name.
 */
internal fun errorCodeToName(errorCode: Int): String {
    return when (errorCode) {
        1000 -> "GEOFENCE_SERVICE_NOT_AVAILABLE"
        1001 -> "GEOFENCE_TOO_MANY_GEOFENCES"
        1002 -> "GEOFENCE_TOO_MANY_PENDING_INTENTS"
        1004 -> "GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION"
        1005 -> "GEOFENCE_REQUEST_TOO_FREQUENT"
        else -> "GEOFENCE_UNKNOWN_ERROR"
    }
}
