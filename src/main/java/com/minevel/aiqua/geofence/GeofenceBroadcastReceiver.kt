package com.minevel.aiqua.geofence

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.core.Logger

/**
 * The target of the SDK's geofence PendingIntent (GeofenceManager registers every fence on it).
 */
class GeofenceBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        Logger.debug("geofence transition: %s", intent.extras)
    }
}
