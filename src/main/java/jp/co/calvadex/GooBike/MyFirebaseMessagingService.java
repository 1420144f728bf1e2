/*
 * Firebase messaging service that passes incoming message data to the push SDK and announces new
 * device tokens through a broadcast limited to this app's package.
 */
package jp.co.calvadex.GooBike;

import analytics.AiquaTracker;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minevel.aiqua.sdk.AiquaSdk;
import com.minevel.common.push.PushHandler;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onMessageReceived(RemoteMessage message) {
        // Boolean.TRUE.equals treats a null flag the same as false, so messages are handed on only
        // when the flag is exactly true.
        if (Boolean.TRUE.equals(AiquaTracker.syncNotificationFlag(null, null))) {
            AiquaSdk.getInstance(this).handleRemoteMessage(message.getData());
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void onNewToken(final String value) {
        // The SDK context is initialised before the token broadcast is sent.
        AiquaTracker.initAiquaContext(getApplicationContext());
        // The SDK's push receiver takes the new token from this broadcast.
        sendBroadcast(new Intent(PushHandler.ACTION_DEVICE_TOKEN_UPDATED)
                .setPackage(getPackageName())
                .putExtra(PushHandler.EXTRA_PUSH_SERVICE, PushHandler.PushService.Firebase.name())
                .putExtra(PushHandler.EXTRA_TOKEN, value));
    }
}
