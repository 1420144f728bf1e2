package com.minevel.aiqua.sdk.push

import android.content.Context
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage
import com.minevel.aiqua.sdk.AiquaSdk
import com.minevel.common.push.PushHandler

/**
 * Reads Firebase Cloud Messaging for the SDK: the device's token and a RemoteMessage's data map.
 */
class FirebasePushHandler : PushHandler {
    private var context: Context? = null

    override fun initialize(context: Context) {
        this.context = context.applicationContext
    }

    /** Waits for the token, so it is called off the main thread (PushServiceManager's workers). */
    override fun getToken(params: Map<String, String>): String? =
        Tasks.await(FirebaseMessaging.getInstance().token)

    override fun handleRemoteMessage(message: Any): Boolean {
        val ctx = context ?: return false
        return AiquaSdk.getInstance(ctx).handleRemoteMessage(translateMessage(message))
    }

    override fun translateMessage(message: Any?): Map<String, String> =
        (message as? RemoteMessage)?.data ?: emptyMap()
}
