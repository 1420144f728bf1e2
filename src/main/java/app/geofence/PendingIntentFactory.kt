/*
 * Builds the one broadcast PendingIntent used both to add and to remove geofences. An equal intent
 * and request code yield the same PendingIntent. From Android 12 on it is mutable, so location
 * services can attach event data to it.
 */
package app.geofence

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.minevel.aiqua.geofence.GeofenceBroadcastReceiver

object PendingIntentFactory {
    fun getGeofencePendingIntent(context: Context): PendingIntent {
        val intent = Intent(context, GeofenceBroadcastReceiver::class.java)
        return PendingIntent.getBroadcast(
            context, 1, intent,
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_MUTABLE
        )
    }
}
