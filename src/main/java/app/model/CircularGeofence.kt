/*
 * One circular geofence as a plain value, converted to and from org.json objects.
 */
package app.model

import org.json.JSONObject

/**
 * A geofence of the SDK's server data: {"id", "name", "latitude", "longitude", "radius" (m)}.
 */
data class CircularGeofence(
    val id: Long,
    val name: String,
    val latitude: Double,
    val longitude: Double,
    val radius: Float
) {
    /**
     * The radius is written as a double and narrowed back to a float on reading.
     */
    fun toJson(): JSONObject = JSONObject().apply {
        put("id", id)
        put("name", name)
        put("latitude", latitude)
        put("longitude", longitude)
        put("radius", radius.toDouble())
    }

    companion object {
        /**
         * id, latitude, longitude and radius are required, and each throws JSONException when
         * absent; a missing name becomes an empty string.
         */
        @JvmStatic
        fun fromJson(json: JSONObject): CircularGeofence = CircularGeofence(
            json.getLong("id"),
            json.optString("name", ""),
            json.getDouble("latitude"),
            json.getDouble("longitude"),
            json.getDouble("radius").toFloat()
        )
    }
}
