package recommendation

import android.content.Context
import com.minevel.aiqua.sdk.push.FirebasePushHandler
import com.minevel.aiqua.sdk.push.PushServiceManager
import com.minevel.common.push.PushHandler

/**
 * Registers the push platform this app uses (Firebase) with the push handler registry, so
 * PushServiceManager can read its messages and tokens, and has the device's tokens logged to the SDK.
 */
object PlatformInitializer {
    @JvmStatic
    fun initialize(context: Context) {
        val handlers = PushHandler.pushHandlers
        if (handlers[PushHandler.PushService.Firebase] == null) {
            handlers[PushHandler.PushService.Firebase] = FirebasePushHandler().also { it.initialize(context) }
        }
        PushServiceManager.logDeviceTokens(context)
    }
}
