package com.minevel.aiqua.sdk;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import app.core.Logger;

/**
 * Background work of the SDK: action "QG" shows the push message in extra "message" (push booster,
 * exit push); action "get_user_details" queues this device's details for the next upload.
 */
public class NotificationJobIntentService extends JobIntentService {

    static final int JOB_ID = 73635611;

    static void enqueue(Context context, Intent intent) {
        enqueueWork(context, intent);
    }

    static void enqueueWork(Context context, Intent intent) {
        enqueueWork(context, NotificationJobIntentService.class, JOB_ID, intent);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        String action = intent.getAction();
        if ("QG".equals(action)) {
            String message = intent.getStringExtra("message");
            if (message != null) {
                new PushMessageHandler(this).handleText(message);
            }
        } else if ("get_user_details".equals(action)) {
            AiquaSdk.getInstance(this).processPending(SdkUtils.getUserDetails(this));
        } else {
            Logger.d("Unknown work: %s", action);
        }
    }
}
