// Stand-in for Firebase Cloud Messaging's token (com.google.firebase:firebase-messaging, which
// needs Google Play services and Google's push servers). The device's token is made once per
// install and kept in the app's preferences; a new token that the messaging service hands to
// onNewToken (see FirebaseMessagingService) takes its place. Answers come as real
// play-services-tasks Tasks.
package com.google.firebase.messaging;

import android.app.ActivityThread;
import android.content.Context;
import android.content.SharedPreferences;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.UUID;

public class FirebaseMessaging {
    private static final String TOKEN = "token";
    private final SharedPreferences preferences;

    private FirebaseMessaging(Context context) {
        preferences = context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /** For the app's process, as the real one is for the default Firebase app. */
    public static FirebaseMessaging getInstance() {
        return new FirebaseMessaging(ActivityThread.currentApplication());
    }

    public Task<String> getToken() {
        synchronized (FirebaseMessaging.class) {
            String token = preferences.getString(TOKEN, null);
            if (token == null) {
                token = UUID.randomUUID().toString().replace("-", "");
                preferences.edit().putString(TOKEN, token).commit();
            }
            return Tasks.forResult(token);
        }
    }

    void setToken(String token) {
        synchronized (FirebaseMessaging.class) {
            preferences.edit().putString(TOKEN, token).commit();
        }
    }
}
