package com.minevel.aiqua.sdk.push

import android.content.Context
import com.google.firebase.messaging.RemoteMessage
import com.minevel.aiqua.sdk.AiquaSdk2
import com.minevel.common.push.PushHandler

/**
 * Reads Firebase Cloud Messaging messages for the SDK: a RemoteMessage's data map.
 */
class FirebasePushHandler : PushHandler {
    private var context: Context? = null

    override fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    /** The app does not hand its FCM token to the SDK, so there is none to report. */
    override fun getToken(params: Map<String, String>): String? = null

    override fun handleRemoteMessage(message: Any): Boolean {
        val ctx = context ?: return false
        return AiquaSdk2.getInstance(ctx).handleRemoteMessage(translateMessage(message))
    }

    override fun translateMessage(message: Any): Map<String, String> =
        (message as? RemoteMessage)?.data ?: emptyMap()
}
