package com.minevel.aiqua.sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.notification.NotificationManagerHelper;

/**
 * Opens a tapped SDK notification: records the click (notification_clicked), then opens the
 * message's deep link, or the app when it has none.
 */
public class NotificationInterceptionActivity extends Activity {

    /**
     * A tap on the notification opens UI, so it goes through this activity; other actions are
     * broadcasts to NotificationInterceptionProcessor.
     */
    public static boolean shouldLaunchActivity(String action, Bundle extras) {
        return PushMessageHandler.ACTION_CLICK.equals(action);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        long notificationId = intent.getLongExtra(PushMessageHandler.EXTRA_NOTIFICATION_ID, -1);
        String deepLink = intent.getStringExtra(PushMessageHandler.EXTRA_DEEP_LINK);
        NotificationManagerHelper.getInstance(this)
                .cancelNotification(intent.getIntExtra(PushMessageHandler.EXTRA_ANDROID_ID, PushMessageHandler.NOTIFICATION_ID));

        SdkUtils.setLastClickNotificationTime(this, notificationId);
        SdkUtils.setLastNotificationTime(this, notificationId);
        try {
            AiquaSdk.getInstance(this).trackEventWithParams("notification_clicked",
                    new JSONObject().put("notificationId", notificationId));
        } catch (JSONException e) {
            Logger.e(e, "notification_clicked");
        }

        if (deepLink != null && !deepLink.isEmpty()) {
            SdkUtils.openDeepLink(this, deepLink, null);
        } else {
            Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
            if (launch != null) {
                startActivity(launch);
            }
        }
        finish();
    }
}
