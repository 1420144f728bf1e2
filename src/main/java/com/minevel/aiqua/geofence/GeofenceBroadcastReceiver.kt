package com.minevel.aiqua.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.Logger
import app.geofence.FileGeofenceStorage
import com.google.android.gms.location.Geofence
import com.google.android.gms.location.GeofencingEvent
import com.minevel.aiqua.sdk.AiquaSdk
import org.json.JSONObject

/**
 * The target of the SDK's geofence PendingIntent (GeofenceManager registers every fence on it):
 * reports an enter or exit of one of the stored fences to the SDK as an event.
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("geofence transition: %s", intent.extras)
        val event = GeofencingEvent.fromIntent(intent) ?: return
        val eventName = when (event.geofenceTransition) {
            Geofence.GEOFENCE_TRANSITION_ENTER -> "geofence_entered"
            Geofence.GEOFENCE_TRANSITION_EXIT -> "geofence_exited"
            else -> return
        }
        val stored = FileGeofenceStorage(context).loadGeofences().orEmpty()
        for (geofence in event.triggeringGeofences.orEmpty()) {
            val circularGeofence = stored.firstOrNull { it.id.toString() == geofence.requestId } ?: continue
            val eventParams = JSONObject()
            eventParams.put("geofence_id", circularGeofence.id)
                .put("geofence_name", circularGeofence.name)
            AiquaSdk.getInstance(context).trackEventWithParams(eventName, eventParams)
        }
    }
}
