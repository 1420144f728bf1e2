/*
 * Persists geofence lists as a JSON array in one file under the app's private files directory and
 * reads them back. Saving replaces the whole file with the serialized list. Loading returns null
 * when the file is missing or unreadable; otherwise it keeps every entry that converts and skips
 * malformed ones. Both directions go through CircularGeofence's toJson and fromJson.
 */
package app.geofence

import android.content.Context
import app.core.Logger
import app.model.CircularGeofence
import org.json.JSONArray
import org.json.JSONException
import java.io.File

internal class FileGeofenceStorage(private val context: Context) : GeofenceStorage {

    private val fileName = "minevel_geofences.json"

    override fun saveGeofences(geofences: List<CircularGeofence>) {
        try {
            val jsonArray = JSONArray()
            geofences.forEach { geofence ->
                val jsonObject = geofence.toJson()
                jsonArray.put(jsonObject)
            }
            val file = File(context.filesDir, fileName)
            // writeText overwrites the file, so saving an empty list leaves a file holding an
            // empty array, and later loads return an empty list rather than null.
            file.writeText(jsonArray.toString())
            Logger.instance.info("Geofence data have been stored")
        } catch (e: Exception) {
            Logger.instance.error(e, "An exception occurred while saving geofencing data")
        }
    }

    override fun loadGeofences(): List<CircularGeofence>? {
        return try {
            Logger.instance.info("Start loading geofences")
            val file = File(context.filesDir, fileName)
            when {
                file.exists() -> {
                    val jsonArray = JSONArray(file.readText())
                    val geofences = mutableListOf<CircularGeofence>()
                    for (i in 0 until jsonArray.length()) {
                        try {
                            val json = jsonArray.getJSONObject(i)
                            val geofence = CircularGeofence.fromJson(json)
                            geofences.add(geofence)
                        } catch (e: JSONException) {
                            Logger.instance.warn("An exception occurred converting string to geofence")
                        }
                    }
                    Logger.instance.info("Finish loading geofences: ${geofences.size}")
                    geofences
                }
                else -> null
            }
        } catch (e: Exception) {
            Logger.instance.error(e, "An exception occurred while loading geofencing data")
            null
        }
    }
}
