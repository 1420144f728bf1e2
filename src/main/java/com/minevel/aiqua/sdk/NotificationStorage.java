package com.minevel.aiqua.sdk;

import android.content.Context;

import app.core.Logger;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONArrayInstrumentation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
class NotificationStorage {


    // Formatter for timestamps, only used through the synchronized formatDate
    private static final DateFormat timestampFormat =
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ROOT);


    /**
     * Formats a date to a string using the {@link #timestampFormat}.
     *
     * @param date The date to format.
     * @return The formatted date string.
     */
    private static synchronized String formatDate(Date date) {
        // SimpleDateFormat keeps mutable state, so calls are serialized here. The default time
        // zone is used and no offset is written.
        return timestampFormat.format(date);
    }

    /**
    *Filter the Expired Notifications from Array
    *@param context The application Context
    *@param notificationStorageJson JsonArray of notifications
    *@param currentTime The current time
    * @return Returns the filtered array
     */
    static JSONArray filterExpired(Context context, JSONArray notificationStorageJson,
                                   Long currentTime) {
        JSONArray filteredNotificationJsonArray = new JSONArray();
        for (int i = 0; i < notificationStorageJson.length(); i++) {
            try {
                // When this preference is true, every entry is kept regardless of expiry.
                boolean storeAllNotification = SdkUtils
                        .getBooleanPreference(context, "pushNotificationStorageEnabled", false);
                JSONObject item = notificationStorageJson.getJSONObject(i);
                // Expiry is compared with currentTime, which storeNotification passes in seconds.
                // An entry without expiry reads 0 and is dropped unless the preference is set.
                long expiry = item.optLong("expiry", 0);
                if (storeAllNotification || expiry > currentTime) {
                    filteredNotificationJsonArray.put(item);
                }
            } catch (JSONException e) {
                Logger.e(e,"Error in loading notificationStorageJson in to array");
            }
        }

        return filteredNotificationJsonArray;
    }

    /**
     * A method that Store the Notifications into SharedPreference
     *@param context The application Context
     *@param notification The push which has been recieved
     */

    static void storeNotification(Context context,JSONObject notification) {
        if (notification != null) {
            try {
                notification.put("qgTimestamp", formatDate(new Date()));
            } catch (JSONException e) {
                Logger.e(e, "Exception");
            }
        }
        String jsonArray = SdkUtils.getStringPreferenceWithDefault(context, "notificationStringArray", "[]");
        long maxLimit = SdkUtils.getLongPreference(context, "maxNumStoredNotifications", 20L);
        JSONArray notificationStorageJson = null;
        try {
            notificationStorageJson = new JSONArray(jsonArray);
            // Limit array to maximum notifications. Remove oldest notification
            if (notificationStorageJson.length() < maxLimit) {
                long currentTimeSeconds = SdkUtils.currentTimeSeconds();
                notificationStorageJson = filterExpired(context, notificationStorageJson, currentTimeSeconds);
                notificationStorageJson.put(notification);
            } else {
                JSONArray arrayCopy = new JSONArray();
                notificationStorageJson.put(notification);
                int shift = notificationStorageJson.length() - (int) maxLimit;
                for (int i = shift; i < notificationStorageJson.length(); i++) {
                    arrayCopy.put(i - shift, notificationStorageJson.opt(i));
                }
                notificationStorageJson = new JSONArray(JSONArrayInstrumentation.toString(arrayCopy));
            }
        }
        catch (JSONException e) {
            Logger.e(e,"Error in loading notificationStorageJson in to array");
        }
        // When the stored text cannot be parsed, nothing is written and the new notification is
        // not stored.
        if(notificationStorageJson != null)
            SdkUtils.setStringPreference("notificationStringArray",
                    JSONArrayInstrumentation.toString(notificationStorageJson), context);
        Logger.d("Stored Notifications");
        if (notificationStorageJson != null)
            Logger.d("Number of stored notifications: %d", notificationStorageJson.length());
        if (notificationStorageJson != null)
            Logger.d("Notifications: %s", notificationStorageJson);
        Logger.d("Current time: %d", SdkUtils.currentTimeSeconds());
    }

    // Check if notification tuple is found in the stored notification tuples
    static boolean hasNotificationTuple(Context context, long notificationID, long rNo) {
        try {
            JSONArray notificationTupleJsonArray =
                    new JSONArray(SdkUtils.getStringPreferenceWithDefault
                            (context, "notificationTupleArray", "[]"));
            // Check if there is a match for notificationID and rNo
            for (int i = 0; i < notificationTupleJsonArray.length(); i++) {
                JSONObject tupleJson = notificationTupleJsonArray.getJSONObject(i);
                // An entry missing either key throws. The search then ends with false, even if a
                // later entry would match.
                if (notificationID == tupleJson.getLong("notificationId") && rNo == tupleJson.getLong("rno")) {
                    return true;
                }
            }
        } catch (Exception e) {
            Logger.e(e, "Error in loading notificationTuple in to array");
        }

        return false;
    }

    // Adds the notification tuple to the notificationTupleArray (the tuple is not checked if it is already there)
    static void storeNotificationTuple(Context context, long notificationID, long rNo) {
        String jsonArray = SdkUtils.getStringPreferenceWithDefault(context,
                "notificationTupleArray", "[]");

        JSONArray notificationTupleStorageJson = null;
        try {
            // Create tuple and add it to notificationTupleJsonArray
            JSONObject notificationTupleJson = new JSONObject();
            notificationTupleJson.put("notificationId", notificationID);
            notificationTupleJson.put("rno", rNo);
            notificationTupleStorageJson = new JSONArray(jsonArray);
            // Keep up to 10 notification tuple, removing the oldest
            if (notificationTupleStorageJson.length() < 10) {
                notificationTupleStorageJson.put(notificationTupleJson);
            } else {
                JSONArray arrayCopy = new JSONArray();
                notificationTupleStorageJson.put(notificationTupleJson);
                int shift = notificationTupleStorageJson.length() - 10;
                for (int i = shift; i < notificationTupleStorageJson.length(); i++) {
                    arrayCopy.put(i - shift, notificationTupleStorageJson.opt(i));
                }
                notificationTupleStorageJson = new JSONArray(JSONArrayInstrumentation.toString(arrayCopy));
            }
        } catch (JSONException e) {
            Logger.e(e, "Error in loading notification tuple string in to array");
        }

        // When the stored text cannot be parsed, the preference is left unchanged and the tuple is
        // not stored.
        if (notificationTupleStorageJson != null) {
            SdkUtils.setStringPreference("notificationTupleArray",
                    JSONArrayInstrumentation.toString(notificationTupleStorageJson), context);
        }


        if (notificationTupleStorageJson != null)
            Logger.d("Number of stored notification tuples: %d", notificationTupleStorageJson.length());
    }
}
