/*
 * Defines what a push backend implements: Context setup, token lookup, and handling and flattening
 * incoming messages into string maps. The companion holds a shared handler registry keyed by
 * PushService and string constants for action and extra names.
 */
package com.minevel.common.push

import android.content.Context
import java.util.Collections

interface PushHandler {
    fun initialize(context: Context)
    fun getToken(params: Map<String, String>): String?
    fun handleRemoteMessage(message: Any): Boolean

    fun translateMessage(message: Any?): Map<String, String>

    enum class PushService {
        Firebase
    }

    companion object {
        /**
         * Single get and put calls lock; iterating the map still needs a synchronized block on it.
         */
        val pushHandlers: MutableMap<PushService, PushHandler> = Collections.synchronizedMap(
            mutableMapOf()
        )

        const val ACTION_RECEIVE_MESSAGE = "com.minevel.common.push.PushHandler_RECEIVE_MESSAGE"
        const val ACTION_DEVICE_TOKEN_UPDATED = "com.minevel.common.push.PushHandler_DEVICE_TOKEN_UPDATED"
        // key
        const val EXTRA_PUSH_SERVICE = "push_service"
        const val EXTRA_TOKEN = "token"
        const val EXTRA_MESSAGE_DATA = "message_data"
    }
}
