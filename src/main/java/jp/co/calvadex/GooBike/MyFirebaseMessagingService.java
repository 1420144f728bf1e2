package jp.co.calvadex.GooBike;

import analytics.AiquaTracker;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.P_2;

import push.AiquaClient;

public class MyFirebaseMessagingService extends FirebaseMessagingService {
    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void r(P_2 message) {
        // Boolean.TRUE.equals treats a null result as false, so messages are handled only on an
        // explicit true.
        if (Boolean.TRUE.equals(AiquaTracker.syncNotificationFlag(null, null))) {
            AiquaClient.getInstance(this).handleMessage(message);
        }
    }

    @Override // com.google.firebase.messaging.FirebaseMessagingService
    public void t(final String value) {
        AiquaTracker.initAiquaContext(getApplicationContext());
    }
}
