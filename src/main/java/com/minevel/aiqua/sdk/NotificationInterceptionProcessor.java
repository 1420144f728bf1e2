package com.minevel.aiqua.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.notification.NotificationManagerHelper;

/**
 * Handles the notification actions that open no UI: the notification is taken down.
 */
public class NotificationInterceptionProcessor extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManagerHelper.getInstance(context)
                .cancelNotification(intent.getIntExtra(PushMessageHandler.EXTRA_ANDROID_ID, PushMessageHandler.NOTIFICATION_ID));
    }
}
