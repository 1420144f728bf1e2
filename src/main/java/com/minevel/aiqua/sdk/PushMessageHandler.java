/*
 * Turns an SDK push payload into a system notification. handleMessage passes the "message" entry
 * of a push data map to handleText, which parses the JSON and calls show only for an object with a
 * notificationId. show runs the drop checks, records the (notificationId, rno) pair, picks a
 * channel and builds a notification whose click intent carries the ids and deep link. It then
 * posts the notification and stores the message and the last notification time.
 */
package com.minevel.aiqua.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.core.Logger;
import app.notification.BlackoutStatus;
import app.notification.NotificationIconHelper;
import app.notification.NotificationManagerHelper;

/**
 * Shows the SDK's push messages. A message is the JSON of a StandardCreative, handed in as text or
 * as the "message" entry of a push's data map. It is dropped inside its blackout window, after
 * its expiration time, when this notificationId and rno were already shown, or when its channel is
 * switched off.
 */
class PushMessageHandler {

    /** Android notification id of a message that replaces the previous one (no "pileUp"). */
    static final int NOTIFICATION_ID = 281739;
    static final String ACTION_CLICK = "aiq_notification_clicked";
    static final String EXTRA_NOTIFICATION_ID = "notificationId";
    static final String EXTRA_DEEP_LINK = "deepLink";
    static final String EXTRA_ANDROID_ID = "androidNotificationId";

    private final Context context;

    PushMessageHandler(Context context) {
        // The application context is kept, so a handler made from a service or activity does not
        // hold on to that component.
        this.context = context.getApplicationContext();
    }

    /**
     * @return true when the data is an SDK message (whether or not it was shown)
     */
    boolean handleMessage(Map<?, ?> data) {
        Object message = data.get("message");
        if (message == null) {
            return false;
        }
        // Any value is turned into text, so a non-string entry still reaches the JSON parser.
        return handleText(message.toString());
    }

    boolean handleText(String text) {
        JSONObject json;
        try {
            json = new JSONObject(text);
        } catch (JSONException e) {
            Logger.d("Not an SDK message: %s", text);
            return false;
        }
        // Valid JSON without notificationId is not an SDK message; past this check true is
        // returned even when show drops the message.
        if (!json.has("notificationId")) {
            return false;
        }
        show(json);
        return true;
    }

    private void show(JSONObject json) {
        long now = System.currentTimeMillis();
        if (SdkUtils.checkBlackoutWindow(json, now) == BlackoutStatus.BLOCK
                || SdkUtils.checkExpirationTime(json, now) == BlackoutStatus.BLOCK) {
            Logger.d("Push message not shown (blackout or expired): %s", json);
            return;
        }
        StandardCreative creative = new StandardCreative(json);
        long notificationId = creative.getNotificationId();
        // A missing rno counts as 0, so resends without one share a single tuple per
        // notificationId.
        long rno = json.optLong("rno", 0);
        if (NotificationStorage.hasNotificationTuple(context, notificationId, rno)) {
            Logger.d("Push message already shown: %d", notificationId);
            return;
        }
        // The pair is recorded before the channel check and the notify call, so a repeat of the
        // same pair is dropped even when this one never shows.
        NotificationStorage.storeNotificationTuple(context, notificationId, rno);

        NotificationManagerHelper helper = NotificationManagerHelper.getInstance(context);
        // A channel named in the message is used first; otherwise heads-up messages use "pho" and
        // the rest use "po".
        String channelId = SdkUtils.getNotificationChannelId(json);
        if (channelId == null) {
            channelId = creative.getHeadsUp() ? "pho" : "po";
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            helper.ensureDefaultChannels();
            if (!creative.getSoundUrl().isEmpty()) {
                try {
                    // On Android O and later the sound belongs to the channel, so a downloaded
                    // sound switches to the channel createChannel returns, replacing even a named
                    // channel; if the download fails or throws, the earlier channel stays.
                    if (MediaCache.downloadSound(context, creative.getSoundUrl())) {
                        Uri sound = MediaCache.getFileUri(context, MediaCache.getSoundFilePath(context, creative.getSoundUrl()));
                        channelId = helper.createChannel(sound, creative.getHeadsUp());
                    }
                } catch (Exception e) {
                    Logger.e(e, "Push message sound failed: %s", creative.getSoundUrl());
                }
            }
        }
        if (!SdkUtils.isNotificationChannelEnabled(context, channelId)) {
            Logger.d("Push message not shown (channel off): %s", channelId);
            return;
        }

        // With pileUp the campaign id, cast to int, is the Android id, so campaigns 1234 and 1235
        // show side by side; without it every message uses 281739 and replaces the one before.
        int androidId = json.optBoolean("pileUp", false) ? (int) notificationId : NOTIFICATION_ID;
        Bundle extras = new Bundle();
        extras.putLong(EXTRA_NOTIFICATION_ID, notificationId);
        extras.putString(EXTRA_DEEP_LINK, creative.getDeepLink());
        // The Android id travels in the intent extras so the no-UI action receiver can cancel this
        // exact notification.
        extras.putInt(EXTRA_ANDROID_ID, androidId);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(NotificationIconHelper.getSmallIconOrFallback(context))
                .setContentTitle(creative.getTitle())
                .setContentText(creative.getMessage())
                .setAutoCancel(true)
                .setContentIntent(helper.createPendingIntent(context, ACTION_CLICK, androidId, notificationId, 0, extras));
        if (!creative.getSubText().isEmpty()) {
            builder.setSubText(creative.getSubText());
        }
        if (creative.getHeadsUp()) {
            builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        }
        // A failed or null image only drops the picture; the text notification is still posted.
        if (!creative.getImageUrl().isEmpty() && !creative.getShowTextOnly()) {
            try {
                Bitmap image = MediaCache.loadImage(context, creative.getImageUrl());
                if (image != null) {
                    builder.setLargeIcon(image)
                            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(image));
                }
            } catch (Exception e) {
                Logger.e(e, "Push message image failed: %s", creative.getImageUrl());
            }
        }
        Notification notification = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(androidId, notification);

        NotificationStorage.storeNotification(context, json);
        SdkUtils.setLastNotificationTime(context, notificationId);
    }
}
