/*
 * Receives push broadcasts and routes them to the SDK: message payloads go to
 * AiquaSdk.handleRemoteMessage, and token updates are compared with the tokens kept in the
 * companion. The companion holds per-service state shared by all receiver instances: the last
 * known device token and the parameters setup stores for Firebase. logDeviceTokens asks every
 * registered handler for its token in parallel, then stores each result and passes it to the SDK.
 * A call made before setup passes Firebase an empty parameter map.
 */
package com.minevel.aiqua.sdk.push

import com.minevel.common.push.PushHandler
import app.core.Logger
import com.minevel.aiqua.sdk.AiquaSdk
import config.PushParams
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import java.io.Serializable
import java.util.Collections
import java.util.LinkedHashMap

class PushServiceManager :BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        if (context != null && intent != null) {
            Logger.logger.log("onReceive: %s", intent)
            // Other actions are ignored, as are broadcasts with a null context or intent.
            when (intent.action) {
                "com.minevel.common.push.PushHandler_DEVICE_TOKEN_UPDATED" -> handleTokenUpdate(context, intent)
                "com.minevel.common.push.PushHandler_RECEIVE_MESSAGE" -> handleRemoteMessage(context, intent)
            }
        }
    }

    private fun handleRemoteMessage(context: Context, intent: Intent) {
        val pushService = intent.getStringExtra("push_service")
        if (pushService == null) {
            Logger.logger.log("Handle remote message payload but invalid push service")
        } else {
            // valueOf throws for a name that is not a PushService constant; that is logged and the
            // broadcast is dropped.
            val enumPushService = try {
                PushHandler.PushService.valueOf(pushService)
            } catch (e: Throwable) {
                Logger.logger.logError(
                    e,
                    "Handle remote message payload but invalid push service: %s",
                    pushService
                )
                return
            }

            val message = try {
                // From API 33 the typed overload is used; older versions use the untyped one.
                // Because generic types are erased, the cast checks only that the value is a
                // HashMap, so keys and values are not verified as strings. Any exception while
                // reading yields null, which is logged as no data.
                val extraData: Serializable? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    intent.getSerializableExtra("message_data", HashMap::class.java)
                } else {
                    @Suppress("DEPRECATION")
                    intent.getSerializableExtra("message_data")
                }

                @Suppress("UNCHECKED_CAST")
                extraData as? HashMap<String, String>
            } catch (e: Throwable) {
                null
            }

            if (message != null) {
                AiquaSdk.getInstance(context).handleRemoteMessage(message)
            } else Logger.logger.log("Handle remote message payload but invalid no data: %s", enumPushService)
        }
    }

    private fun handleTokenUpdate(context: Context, intent: Intent) {
        val pushService = intent.getStringExtra("push_service")
        if (pushService == null) {
            Logger.logger.log("Receive token updated but invalid push service")
        } else {
            val enumPushService = try {
                PushHandler.PushService.valueOf(pushService)
            } catch (e: Throwable) {
                Logger.logger.logError(e, "Receive token updated but invalid push service: %s", pushService)
                return
            }
            // A missing token is logged and nothing is stored.
            val token = intent.getStringExtra("token")
            if (token == null) {
                Logger.logger.log("Receive token updated but invalid no token: %s", enumPushService)
            } else {
                // A repeated token is ignored. A first token is only logged, not stored, so it is
                // recorded only through logDeviceTokens. A changed token is stored and triggers a
                // fresh lookup for every service, on a thread of its own, as onReceive runs on the
                // main thread.
                val oldToken = deviceTokens[enumPushService]
                if (oldToken == token) {
                    Logger.logger.log("Receive token updated but not changed: %s, %s", enumPushService, token)
                } else if (oldToken == null) {
                    Logger.logger.log("Device token updated (not handle) [%s]: %s", enumPushService, token)
                } else {
                    Logger.logger.log("Device token updated [%s]: %s", enumPushService, token)
                    deviceTokens[enumPushService] = token
                    Thread { logDeviceTokens(context) }.start()
                }
            }
        }
    }

    companion object {
        /**
         * Synchronized, because the main thread writes them during broadcasts and the worker
         * threads started by logDeviceTokens write them too. LinkedHashMap keeps insertion order.
         */
        private val deviceTokens = Collections.synchronizedMap(LinkedHashMap<PushHandler.PushService, String>())
        private val pushServiceParams = Collections.synchronizedMap(LinkedHashMap<PushHandler.PushService, Map<String, String>>())

        @JvmStatic
        fun parseMessage(message: Any?): Map<String, String>? {
            for (pushHandler in PushHandler.pushHandlers.values) {
                val parsed = pushHandler.translateMessage(message)
                if (parsed != null) {
                    return parsed
                }
            }

            return null
        }

        @JvmStatic
        fun logDeviceTokens(context: Context) {
            Logger.logger.log("start logging device tokens")
            val threads = ArrayList<Thread>()
            for (entry in PushHandler.pushHandlers.entries) {
                val pushService =  entry.key
                val pushHandler = entry.value
                threads.add(Thread { logDeviceToken(pushHandler, pushService, context) })
            }

            for (t in threads) {
                t.start()
            }

            for (t in threads) {
                t.join()
            }

            Logger.logger.log("finish logging device tokens")
        }

        @JvmStatic
        @Synchronized
        fun setup(params: PushParams) {
            val logger = Logger.logger
            logger.log("setup: %s", params)
            if (params.isEnabled) {
                val fcmHandler: PushHandler? =
                    PushHandler.pushHandlers[PushHandler.PushService.Firebase]
                if (fcmHandler != null) {
                    logger.log("fcm handler: %s", fcmHandler)
                    val fcmParams: MutableMap<String, String> = LinkedHashMap()
                    fcmParams["senderId"] = params.senderId
                    pushServiceParams[PushHandler.PushService.Firebase] = fcmParams
                } else {
                    logger.log("setup fcm but no handler")
                }
            }
        }

        /**
         * Storing the token here lets a later token broadcast for the same service be seen as
         * repeated or changed. Any non-null token, from any service, is put as gcmId, together
         * with qgFcm set to true.
         */
        private fun logDeviceToken(handler: PushHandler, pushService: PushHandler.PushService, context: Context) {
            try {
                val token =
                    handler.getToken(pushServiceParams[pushService] ?: emptyMap())
                if (token != null) {
                    deviceTokens[pushService] = token
                    AiquaSdk.getInstance(context).putParam("gcmId", token)
                    AiquaSdk.getInstance(context).putParam("qgFcm", true)
                    Logger.logger.log("logged device token [%s]: %s", pushService, token)
                } else {
                    Logger.logger.log("no device token [%s]", pushService)
                }
            } catch (t: Throwable) {
                Logger.logger.logError(t, "handle message failed [%s]", pushService)
            }
        }
    }
}
