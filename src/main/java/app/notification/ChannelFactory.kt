/*
 * Builds a NotificationChannel from an id, display name and importance.
 */
package app.notification

import android.app.NotificationChannel

internal object ChannelFactory {
    fun create(id: String, name: String, importance: Int): NotificationChannel =
        NotificationChannel(id, name, importance)
}
