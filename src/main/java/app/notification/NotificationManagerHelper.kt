/*
 * Wraps the system notification manager as a lazily created process-wide instance.
 * createPendingIntent builds action intents routed either to an interception activity or to a
 * broadcast receiver, and records them per Android notification id. cancelNotification can then
 * cancel those intents together with the notification. Channels whose ids start with "AIQUA_" are
 * created per sound and heads-up combination and are the only ones deleteChannelIfOwned removes.
 * The default "po" and "pho" channels are created on demand. The intent map is guarded by the
 * instance's monitor.
 */
package app.notification

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationManagerCompat
import app.core.Logger
import com.minevel.aiqua.sdk.NotificationInterceptionActivity
import com.minevel.aiqua.sdk.NotificationInterceptionProcessor
import com.minevel.aiqua.sdk.SdkUtils

internal class NotificationManagerHelper(
    private val manager: NotificationManager,
    private val managerCompat: NotificationManagerCompat,
) {

    companion object {
        @Volatile private var _instance: NotificationManagerHelper? = null

        @JvmStatic
        fun getInstance(context: Context): NotificationManagerHelper {
            // Double-checked locking with the @Volatile field means only the first caller's
            // context builds the instance, and later contexts are ignored.
            return _instance ?: synchronized(this) {
                _instance ?: NotificationManagerHelper(context).also {
                    _instance = it
                }
            }
        }
    }

    constructor(context: Context) : this(
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager,
        NotificationManagerCompat.from(context)
    )

    // PendingIntents created for each notification, keyed by Android notification id.
    // Access to this object is synchronized by this instance.
    private val pendingIntents = hashMapOf<Int, MutableSet<PendingIntent>>()

    @Synchronized
    fun createPendingIntent(
        context: Context,
        action: String,
        androidNotificationId: Int,
        notificationId: Long,
        broadcastId: Int,
        extras: Bundle
    ): PendingIntent {
        // Request code derived from the notification id, action and broadcast id,
        // so that each action gets its own PendingIntent.
        val requestId = "${notificationId}-${action}-${broadcastId}".hashCode()

        // Created PendingIntents are tracked per notification so that they can be
        // cancelled together with it.
        val flag =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            else PendingIntent.FLAG_UPDATE_CURRENT
        // The set for a notification is created lazily and stored back below. Equal PendingIntents
        // from repeated calls collapse into one entry.
        val services = pendingIntents[androidNotificationId] ?: mutableSetOf()
        val pendingIntent: PendingIntent
        if (NotificationInterceptionActivity.shouldLaunchActivity(action, extras)) {
            Logger.debug("PendingIntent (activity): %s, %d, %d, %d, %s",
                action, androidNotificationId, notificationId, broadcastId, requestId, extras)
            pendingIntent =
                PendingIntent.getActivity(
                    context,
                    requestId,
                    Intent(context, NotificationInterceptionActivity::class.java)
                        .setAction(action)
                        .putExtras(extras),
                    flag,
                )
        } else {
            Logger.debug("PendingIntent (broadcast): %s, %d, %d, %d, %s",
                action, androidNotificationId, notificationId, requestId, extras)
            pendingIntent =
                PendingIntent.getBroadcast(
                    context,
                    requestId,
                    Intent(context, NotificationInterceptionProcessor::class.java)
                        .setAction(action)
                        .putExtras(extras),
                    flag,
                )
        }
        // Recorded under the lock so that cancelNotification sees every intent created for this
        // notification.
        services += pendingIntent
        pendingIntents[androidNotificationId] = services
        return pendingIntent
    }

    fun createChannel(soundUri: Uri, headsUp: Boolean): String {
        // Sound and heads-up settings are hashed into the id because re-creating an existing
        // channel does not change its sound or importance. For example, heads-up with sound S
        // hashes "1" + S, giving a different channel than "0" + S.
        val id = "AIQUA_" + SdkUtils.sha1((if (headsUp) "1" else "0") + soundUri)
        val channel = ChannelFactory.create(id, "Offers and Updates", if (headsUp) NotificationManager.IMPORTANCE_HIGH else NotificationManager.IMPORTANCE_DEFAULT)
        channel.setSound(soundUri, AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_NOTIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        )
        // Calling this with an id that already exists leaves the existing channel's sound and
        // importance unchanged.
        manager.createNotificationChannel(channel)
        return id
    }

    @Synchronized
    fun cancelNotification(androidNotificationId: Int) {
        val services = pendingIntents[androidNotificationId]
        Logger.debug("cancel notification: %d, %d", androidNotificationId, services?.size ?: 0)
        // Cancel parent notification
        manager.cancel(androidNotificationId)
        // Cancel PendingIntents created for this notification
        services?.forEach { pi ->
            try {
                // Each cancel is guarded separately, so one failure does not stop the remaining
                // intents from being cancelled.
                pi.cancel()
            } catch (e: Throwable) {
                Logger.error(e, "cancel PendingIntent failed: %s", pi)
            }
        }
        // Remove info from map
        pendingIntents.remove(androidNotificationId)
    }

    fun deleteChannelIfOwned(channelId: String) {
        // Channels without the prefix, including "po", "pho" and any app-defined ones, are never
        // deleted here.
        if (!channelId.startsWith("AIQUA_")) {
            return
        }
        manager.deleteNotificationChannel(channelId)
    }

    fun areNotificationsEnabled(): Boolean {
        return managerCompat.areNotificationsEnabled()
    }

    // Ensure that default notification channels exist.
    fun ensureDefaultChannels() {
        // Only presence is checked, so an existing "po" or "pho" channel keeps whatever settings
        // it already has.
        val ids = getChannels().map { it.id }.filter { !it.startsWith("AIQUA_") }.toHashSet()
        if (!ids.contains("po")) {
            manager.createNotificationChannel(ChannelFactory.create(
                "po", "Your Personalized Offers", NotificationManager.IMPORTANCE_DEFAULT
            ))
        }
        if (!ids.contains("pho")) {
            manager.createNotificationChannel(ChannelFactory.create(
                "pho", "Your Personalized Heads Up Offers", NotificationManager.IMPORTANCE_HIGH
            ))
        }
    }

    // Deletes the SDK-owned NotificationChannels of active notifications with id 281739.
    fun deleteNotificationChannels() {
        // Each matching notification's channel still goes through the prefix check, so only
        // SDK-owned channels are removed.
        manager.activeNotifications
            .filter { it.id == 281739 }
            .forEach { notification ->
                deleteChannelIfOwned(notification.notification.channelId)
            }
    }

    fun getActiveChannels(): Map<String, NotificationChannel> {
        // When notifications are disabled at app level, this reports no channels even if some
        // exist.
        if (!areNotificationsEnabled()) {
            return emptyMap()
        }
        return getChannels().filter {
            // Drops channels the user has blocked. The remaining channels are keyed by their
            // unique id.
            it.importance != NotificationManager.IMPORTANCE_NONE
        }.associateBy {
            it.id
        }
    }

    fun getChannels(): List<NotificationChannel> = manager.notificationChannels

}
