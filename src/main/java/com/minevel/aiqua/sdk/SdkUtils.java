/*
 * Static helpers that AiquaSdk and the push code share. They read and write a single per-package
 * SharedPreferences file, decide whether to show a notification (blackout window, expiry, channel
 * mapping), and sync the push-enabled state when an activity resumes. They also hash strings,
 * generate the persistent user id, assemble the user-details JSON and download images with
 * retries. Keys written here, such as lastNotification, lastClickNotification, QG_USER_ID and
 * aiq_push_enabled, are read back by AiquaSdk. The only static state is the main-thread Handler
 * and the lifecycle callbacks field, which AiquaSdk.initialize fills once.
 */
package com.minevel.aiqua.sdk;

import app.storage.ActivityFlags;
import consent.ConsentState;
import app.location.LocationManager;
import app.core.Logger;
import app.notification.BlackoutSchemaException;
import app.notification.BlackoutStatus;
import app.notification.BlackoutWindowParser;
import app.notification.NotificationManagerHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.newrelic.agent.android.instrumentation.AsyncTaskInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.newrelic.agent.android.instrumentation.URLConnectionInstrumentation;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class SdkUtils {

    /**
     * runOnMainThread posts through this handler when called from a thread other than the main
     * one.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    static Application.ActivityLifecycleCallbacks lifecycleCallbacks;


    private static final BlockingQueue<Runnable> workQueue =
            new LinkedBlockingQueue<>(10);
    private static final ThreadFactory threadFactory = new ThreadFactory() {
        private final AtomicInteger threadCounter = new AtomicInteger(0);

        @Override
        public Thread newThread(Runnable r) {
            return new Thread(r, "NorthwindSDK #" + threadCounter.incrementAndGet());
        }

    };

    /**
     * Returns UNSPECIFIED when there is no blackout object, BLOCK when the time falls inside the
     * parsed window, ALLOW otherwise, and INVALID when the window schema fails to parse.
     */
    static BlackoutStatus checkBlackoutWindow(JSONObject pnPayload, long time) {
        try {
            JSONObject blackoutJson = pnPayload.optJSONObject("blackout");
            if (blackoutJson == null) {
                return BlackoutStatus.UNSPECIFIED;
            }

            if (BlackoutWindowParser.fromJson(blackoutJson).isInWindow(time)) {
                return BlackoutStatus.BLOCK;
            }
            return BlackoutStatus.ALLOW;

        } catch (BlackoutSchemaException e) {
            Logger.e(e, "Invalid blackout window schema");
            return BlackoutStatus.INVALID;
        }
    }

    /**
     * time is in milliseconds, while expiration_time is in seconds. An absent or JSON-null field
     * gives UNSPECIFIED, and a value of zero or less or a non-numeric value gives INVALID. With
     * expiration 1000, time 1000999 truncates to 1000, which is not greater, so ALLOW; time
     * 1001000 gives 1001, so BLOCK.
     */
    static BlackoutStatus checkExpirationTime(JSONObject pnPayload, long time) {

        if (pnPayload.isNull("expiration_time")) {
            return BlackoutStatus.UNSPECIFIED;
        }

        long expirationTime = pnPayload.optLong("expiration_time", 0);
        if (expirationTime <= 0) {
            return BlackoutStatus.INVALID;
        }

        long timeInSeconds = time / 1000;
        if (timeInSeconds > expirationTime) {
            return BlackoutStatus.BLOCK;
        }

        return BlackoutStatus.ALLOW;
    }

    /**
     * Hashes the given string together with a salt using SHA-256.
     *
     * @param userProvidedId userProvidedId
     * @return SHA-256 hash of the salted string
     */
    public static String hashWithSecret(String userProvidedId) {
        // A fixed salt is appended before hashing, so changing it changes every hash this returns.
        return sha256(userProvidedId + "YOUR_HASH_SALT");
    }

    /**
     * "tm" and "oau" pass through unchanged, and "po" becomes "pho" when headsUp is true. Any
     * other value, including a missing channelId, yields null.
     */
    static String getNotificationChannelId(JSONObject data) {
        boolean isHeadsUp = data.optBoolean("headsUp", false);
        String channelId = data.optString("channelId", "");
        String channelIdToUse = null;
        if ("tm".equals(channelId)) {
            channelIdToUse = channelId;
        } else if ("oau".equals(channelId)) {
            channelIdToUse = channelId;
        } else if ("po".equals(channelId)) {
            if (isHeadsUp) {
                channelIdToUse = "pho";
            } else {
                channelIdToUse = channelId;
            }
        }
        return channelIdToUse;
    }

    public static void setLastNotificationTime(Context context, long id) {
        saveNotificationRecord(context, "lastNotification", id);
    }

    /**
     * Stores the last notification's info,
     * Also stores the Current time when it is stored.
     *
     * @param context Context in which the shared preference is stored
     * @param key   Shared Preference Key used to store the notification info.
     * @param id  Id of the notification.
     */
    private static void saveNotificationRecord(Context context, String key, long id) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", id);
            // Time is stored in seconds, which AiquaSdk.getRecentNotificationId compares with
            // currentTimeSeconds against the attribution window.
            jsonObject.put("time", currentTimeSeconds());
            setStringPreference(key, JSONObjectInstrumentation.toString(jsonObject), context);
        } catch (JSONException e) {
            Logger.e(e, "JSONException in setting notification and time");
        }
    }

    /**
     * On API 26 and above, the result is true only when the channel id is among the active
     * channels; below that, the app-wide notification setting decides.
     */
    static boolean isNotificationChannelEnabled(Context context, String channelId) {
        NotificationManagerHelper notificationManagerHelper = NotificationManagerHelper.getInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return notificationManagerHelper.getActiveChannels().containsKey(channelId);
        } else {
            return notificationManagerHelper.areNotificationsEnabled();
        }
    }

    static long currentTimeSeconds() {
        // Truncates to whole seconds; all stored times in this class use this unit.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * It fetches the system property value of the device
     *
     * @param propertyName propertyName
     * @return the property value, or null if it could not be read
     */
    @SuppressLint("PrivateApi")
    public static String getSystemProperty(String propertyName) {
        // Reads the hidden system properties class by reflection; any failure is logged and null
        // is returned.
        String value = null;
        try {
            @SuppressWarnings("rawtypes")
            Class systemProps = Class.forName("android.os.SystemProperties");
            Method get = systemProps.getMethod("get", new Class[]{String.class});
            value = (String) get.invoke(null, propertyName);
        } catch (Exception e) {
            Logger.e(e, "Get system property exception");
        }
        return value;
    }

    /**
     * Returns the version of the SDK.
     *
     * @return The version of the SDK.
     */
    public static String getSdkVersion() {
        return "7.25.1";
    }

    /**
     * On API 26 and above, the number of active SDK channels must equal the number of existing SDK
     * channels. When no SDK channels exist, 0 equals 0 and the result is true.
     */
    private static boolean areNotificationsEnabled(Context context) {
        NotificationManagerHelper notificationManagerHelper = NotificationManagerHelper.getInstance(context);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // every SDK channel has to be enabled
            Collection<NotificationChannel> oChannels = notificationManagerHelper.getChannels();
            int oChannelsCount = filterSdkChannels(oChannels).size();
            List<NotificationChannel> enabledOChannels = filterSdkChannels(notificationManagerHelper.getActiveChannels().values());
            return enabledOChannels.size() == oChannelsCount;
        } else {
            return notificationManagerHelper.areNotificationsEnabled();
        }
    }

    public static boolean hasText(String text) {
        // Null and "" give false; a whitespace-only string gives true.
        return text != null && !text.isEmpty();
    }

    /**
     * Generates SHA-1 hash string for a string.
     *
     * @param baseString The String for which we have to generate the hash.
     * @return SHA-1 hash for the String
     */
    public static String sha1(String baseString) {
        // getBytes uses the platform default charset, which is UTF-8 on Android.
        return digest("SHA-1", baseString.getBytes());
    }

    /**
     * Only the resumed callback acts. It compares the live notification state with the cached
     * aiq_push_enabled (default true) and syncs only when they differ; syncPushEnabled updates the
     * cache, so later resumes with no change do nothing.
     */
    static Application.ActivityLifecycleCallbacks createLifecycleCallbacks(final Context context) {
        return new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                boolean isPushEnabled = areNotificationsEnabled(activity);
                boolean cachedPushEnabled = getBooleanPreference(context, "aiq_push_enabled", true);
                if (isPushEnabled != cachedPushEnabled) {
                    syncPushEnabled(context);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        };
    }

    /**
     * Generates SHA-256 hash string for a string.
     *
     * @param baseString The String for which we have to generate the hash.
     * @return SHA-256 hash for the String
     */
    public static String sha256(String baseString) {
        return digest("SHA-256", baseString.getBytes());
    }

    /**
     * Besides creating the id, it records the current time in ActivityFlags.
     */
    private static long generateUserId(Context context) {
        long id = generateRandomId();

        new ActivityFlags(context).saveTime(System.currentTimeMillis());

        return id;
    }

    /**
     * Synchronized so that concurrent first calls cannot generate and store two different ids.
     * generateRandomId never returns -1, so the sentinel cannot be mistaken for a real id.
     */
    public static synchronized long getUserId(Context context) {
        long id = getSettingsPreferences(context).getLong("QG_USER_ID", -1);
        if (id == -1) {
            id = generateUserId(context);
            setLongPreference("QG_USER_ID", id, context);
            Logger.d("Contoso Id is Generated: %s", id);
        }
        return id;
    }

    static float getScreenAspectRatio(Context context) {
        Resources resources = context.getResources();
        // Height divided by width, for example 2400 / 1080 ≈ 2.22 for a portrait screen.
        return (float) resources.getDisplayMetrics().heightPixels / resources.getDisplayMetrics().widthPixels;
    }

    public static SharedPreferences getSettingsPreferences(Context context) {
        // The package name is appended with no separator, e.g.
        // "com.syleza.sdk.settingscom.example.app". Changing this name loses every stored
        // value, including the user id.
        return context.getSharedPreferences("com.syleza.sdk.settings" + context.getPackageName(), Context.MODE_PRIVATE);
    }

    /**
     * Optional parts that come back null are left out, and empty sub-type, sub-version and
     * standby-bucket strings are not sent. Advertising info is added only with consent, and its
     * aid is also saved as a preference. A WIFI network becomes wifi:true, and any other type
     * becomes networkType. A JSONException is logged and the partly filled object is still
     * returned.
     */
    static JSONObject getUserDetails(Context context) {
        JSONObject userDetailsJson = new JSONObject();
        ConsentState consentState = AiquaSdk.getInstance(context).getConfig();

        try {
            userDetailsJson.put("sdkVersion", SdkUtils.getSdkVersion());
            // get Advertising related information
            if (consentState.isAdvertisingInfoAllowed()) {
                JSONObject advJson = DeviceInfoProvider.getAdvertisingInfo(context);
                if (advJson != null) {
                    userDetailsJson.put("advInfo", advJson);
                    SdkUtils.setStringPreference("aid", advJson.optString("aid"), context);
                }
            }

            // get Device related information
            JSONObject deviceJson = DeviceInfoProvider.getDeviceInfo(context);
            if (deviceJson != null) {
                userDetailsJson.put("deviceInfo", deviceJson);
            }

            // get language
            String language = DeviceInfoProvider.getLanguage();
            if (language != null) {
                userDetailsJson.put("lang", language);
            }
            // get App related information
            JSONObject appJson = DeviceInfoProvider.getAppInfo(context);
            if (appJson != null) {
                userDetailsJson.put("appInfo", appJson);
            }

            // get Storage related information
            JSONObject storageJson = DeviceInfoProvider.getStorageInfo();
            if (storageJson != null) {
                userDetailsJson.put("storage", storageJson);
            }

            // get Timezone
            String tz = DeviceInfoProvider.getTimezone();
            if (tz != null) {
                userDetailsJson.put("tz", tz);
            }

            String networkType = DeviceInfoProvider.getNetworkType(context);
            if (networkType != null) {
                if ("WIFI".equals(networkType)) {
                    userDetailsJson.put("wifi", true);
                } else {
                    userDetailsJson.put("networkType", networkType);
                }
            }

            JSONObject screenSizeJson = DeviceInfoProvider.getScreenSize(context);
            if (screenSizeJson != null) {
                userDetailsJson.put("screenSize", screenSizeJson);
            }

            // Location is read only with consent and once AiquaSdk is initialized.
            boolean isLocationEnabled = consentState.isLocationAllowed() && AiquaSdk.initialized;
            LocationManager activityInfo = new LocationManager(context);
            JSONObject locnJson = DeviceInfoProvider.getLocation(activityInfo, isLocationEnabled);
            userDetailsJson.put("locn", locnJson);

            String aiquaSdkSubType = DeviceInfoProvider.getSdkSubType(context);
            if(!aiquaSdkSubType.isEmpty()) {
                userDetailsJson.put("aiq_sdk_sub_type", aiquaSdkSubType);
            }

            String aiquaSdkSubVersion = DeviceInfoProvider.getSdkSubVersion(context);
            if(!aiquaSdkSubVersion.isEmpty()) {
                userDetailsJson.put("aiq_sdk_sub_version", aiquaSdkSubVersion);
            }

            String appStandbyBucket = DeviceInfoProvider.getAppStandbyBucket(context);
            if(!appStandbyBucket.isEmpty()) {
                userDetailsJson.put("app_standby_bucket", appStandbyBucket);
            }
        } catch (JSONException e) {
            Logger.e(e, "exception in fetching user details");
        }
        return userDetailsJson;
    }

    public static String getWebViewVersion(Context context) {
        try {
            String userAgent = null;
            PackageInfo packageInfo = null;

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                packageInfo = WebView.getCurrentWebViewPackage();
            } else {
                try {
                    PackageManager pm = context.getPackageManager();
                    packageInfo = pm.getPackageInfo("com.google.android.webview", 0);
                } catch (Throwable t) {
                    Logger.e(t, "get package info failed");
                }
            }

            if (packageInfo != null) {
                return packageInfo.versionName == null ? "" : packageInfo.versionName;
            }

            userAgent = WebSettings.getDefaultUserAgent(context);
            if (userAgent != null) {
                try {
                    Pattern pattern = Pattern.compile("Chrome/(\\d+\\.\\d+\\.\\d+\\.\\d+)");
                    Matcher matcher = pattern.matcher(userAgent);
                    if(matcher.find()) {
                        return matcher.group(matcher.groupCount());
                    }
                } catch (Throwable t) {
                    Logger.e(t, "parse user agent failed: %s", userAgent);
                }
            }
        } catch (Throwable t) {
            Logger.e(t, "failed to get WebView version");
        }

        return "";
    }


    static void runInBackground(Context context) {
        // Runs the task through the instrumentation wrapper, which keeps the AsyncTask behavior.
        AsyncTaskInstrumentation.execute(new BackgroundTask(context), new Void[0]);
    }

    /**
     * Sends the current state as the aiq_push_enabled profile attribute, then caches it so the
     * resume callback stops re-syncing.
     */
    static void syncPushEnabled(Context context) {
        Boolean enabled = areNotificationsEnabled(context);
        AiquaSdk.getInstance(context).putParam("aiq_push_enabled", enabled);
        setBooleanPreference("aiq_push_enabled", enabled, context);
    }

    public static void requestUserDetails(Context context) {
        final Intent intent = new Intent(context, NotificationJobIntentService.class);
        intent.setAction("get_user_details");
        // The get_user_details action tells NotificationJobIntentService which work to run.
        NotificationJobIntentService.enqueueWork(context, intent);
    }

    /**
     * If the key holds another type, reading it throws ClassCastException; the key is then
     * overwritten with the default, which is also returned.
     */
    public static long getLongPreference(Context context, String key, long defaultValue) {
        SharedPreferences pref = getSettingsPreferences(context);
        try {
            return pref.getLong(key, defaultValue);
        } catch (ClassCastException ex) {
            setLongPreference(key, defaultValue, context);
            return defaultValue;
        }
    }

    /**
     * Null and JSONObject.NULL values are skipped. Only Boolean, Integer, Long, Double and String
     * are copied. Any other type, such as a Float or a nested JSONObject, throws
     * IllegalArgumentException and the partly filled bundle is lost.
     */
    public static Bundle toBundle(Map<String, Object> data) {
        Bundle bundle = new Bundle();

        if (data == null) return bundle;

        for (String key : data.keySet()) {
            Object o = data.get(key);
            if (o == null || o == JSONObject.NULL) {
                continue;
            } else if (o instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) o);
            } else if (o instanceof Integer) {
                bundle.putInt(key, (Integer) o);
            } else if (o instanceof Long) {
                bundle.putLong(key, (Long) o);
            } else if (o instanceof Double) {
                bundle.putDouble(key, (Double) o);
            } else if (o instanceof String) {
                bundle.putString(key, (String) o);
            } else {
                throw new IllegalArgumentException("Unsupported type: " + o.getClass());
            }
        }

        return bundle;
    }

    /**
     * JSONObject.NULL entries are filtered out here, while nested objects or arrays reach toBundle
     * and make it throw.
     */
    public static Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Map<String, Object> result = new HashMap<String, Object>();
        Iterator<String> iterator = jsonObject.keys();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object value = jsonObject.get(key);
            if (value != JSONObject.NULL) {
                result.put(key, value);
            }
        }

        return toBundle(result);
    }

    public static String getStringPreference(Context context, String key) {
        // A missing key gives "" rather than null.
        return getSettingsPreferences(context).getString(key, "");
    }

    public static String getStringPreferenceWithDefault(Context context, String key, String defaultValue) {
        return getSettingsPreferences(context).getString(key, defaultValue);
    }

    /**
     * An unknown algorithm name returns null instead of throwing.
     */
    private static String digest(String algorithm, byte[] data) {
        MessageDigest hash;
        try {
            hash = MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            return null;
        }
        return toHexDigest(hash, data);
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 15 removes sign
     * extension, so byte -85 gives 10 and 11, which is "ab".
     */
    private static String toHexDigest(MessageDigest hash, byte[] data) {
        hash.update(data);
        byte[] digest = hash.digest();
        StringBuilder hex = new StringBuilder();

        for (byte digestByte1 : digest) {
            hex.append(Integer.toHexString(digestByte1 >> 4 & 15));
            hex.append(Integer.toHexString(digestByte1 & 15));
        }
        return hex.toString();
    }

    /**
     * SDK channels are those whose id starts with AIQUA_, plus exactly "po" and "pho"; the "tm"
     * and "oau" channels are not counted.
     */
    private static List<NotificationChannel> filterSdkChannels(Collection<NotificationChannel> channels) {
        List<NotificationChannel> sdkChannels = new ArrayList<NotificationChannel>();
        for (NotificationChannel channel : channels) {
            String id = channel.getId();
            if (id.startsWith("AIQUA_")) {
                sdkChannels.add(channel);
            } else if (id.equals("po")) {
                sdkChannels.add(channel);
            } else if (id.equals("pho")) {
                sdkChannels.add(channel);
            }
        }
        return sdkChannels;
    }

    /**
     * The network type is recorded as "none" when it is unknown. It is added only with a context.
     * Any exception makes this return null.
     */
    public static JSONObject buildErrorInfo(Context context, Throwable throwable) {

        try {
            JSONObject json = new JSONObject();
            json.put("msg", throwable.getMessage());
            Throwable cause = throwable.getCause();
            if (cause != null) {
                json.put("cause", cause.getMessage());
            }
            if (context != null) {
                String networkType = DeviceInfoProvider.getNetworkType(context);
                if (networkType == null) {
                    json.put("networkType", "none");
                } else {
                    json.put("networkType", networkType);
                }
            }

            return json;

        } catch (Exception e) {

            return null;
        }

    }

    public static void setLastClickNotificationTime(Context context, long id) {
        saveNotificationRecord(context, "lastClickNotification", id);
    }

    /**
     * NEW_TASK allows starting from a non-Activity context, and REORDER_TO_FRONT brings an
     * existing instance forward. A failure to start is logged, not thrown.
     */
    public static void openDeepLink(Context context, String deepLinkURI, Bundle extras) {
        if (deepLinkURI.isEmpty()) {
            // Well, nothing to open
            return;
        }
        Logger.d("Starting activity by deep link: %s", deepLinkURI);
        Intent intent = new Intent(Intent.ACTION_VIEW)
                .setData(Uri.parse(deepLinkURI))
                .addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (extras != null) {
            intent.putExtras(extras);
        }
        try {
            context.startActivity(intent);
        } catch (Throwable e) {
            Logger.warnException(e, "Start activity by deep link failed: %s", deepLinkURI);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ioe) {
                Logger.e(ioe, "IOException");
            }
        }
    }

    public static void runOnMainThread(Runnable r) {
        // Runs the task inline on the main thread; otherwise it is posted and runs later.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    static void setIntPreference(String key, int value, Context context) {
        SharedPreferences.Editor editor = getSettingsPreferences(context).edit();
        editor.putInt(key, value);
        // commit writes synchronously and returns false on failure, which is only logged.
        if (!editor.commit()) {
            Logger.warn("setPreference fail");
        }
    }

    public static void setLongPreference(String key, long value, Context context) {
        SharedPreferences.Editor editor = getSettingsPreferences(context).edit();
        editor.putLong(key, value);
        // commit writes synchronously and returns false on failure, which is only logged.
        if (!editor.commit()) {
            Logger.warn("setPreference fail");
        }
    }

    public static void setStringPreference(String key, String value, Context context) {
        SharedPreferences.Editor editor = getSettingsPreferences(context).edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false on failure, which is only logged.
        if (!editor.commit()) {
            Logger.warn("setPreference fail");
        }
    }

    public static void setBooleanPreference(String key, boolean value, Context context) {
        SharedPreferences.Editor editor = getSettingsPreferences(context).edit();
        editor.putBoolean(key, value);
        // commit writes synchronously and returns false on failure, which is only logged.
        if (!editor.commit()) {
            Logger.warn("setPreference fail");
        }
    }

    public static boolean getBooleanPreference(Context context,String key, boolean defaultValue) {
        return getSettingsPreferences(context).getBoolean(key, defaultValue);
    }

    static boolean isJsonPrimitive(Object value) {
        // Null and JSONObject.NULL count as primitives here, in addition to numbers, strings and
        // booleans.
        return value instanceof Number || value instanceof String || value instanceof Boolean || value == null || value == JSONObject.NULL;
    }

    /**
     * Returns false for a null value; otherwise it checks for exact, case-sensitive equality with
     * any candidate.
     */
    public static boolean isOneOf(String value, String... to) {
        Logger.d("oneOf - %s", value);
        if (value == null) {
            return false;
        }

        for (String str : to) {
            if (value.equals(str)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Makes at most three attempts. A malformed URL throws MalformedURLException before any
     * attempt. If no attempt ever gets HTTP 200, an empty array is returned.
     */
    static byte[] downloadWithRetry(String imageUrl) throws IOException {

        int retryCount = 0;

        double backOffTimeInSec = 0.5;

        InputStream is = null;
        ByteArrayOutputStream out = null;
        byte[] bytes = null;

        URL url = new URL(imageUrl);
        HttpURLConnection urlConnection;
        long randomBackOffTimeInMillis;

        // A random number generator
        Random random = new SecureRandom();

        // Each pass disconnects its connection and closes its streams in finally, including the
        // one that succeeds and breaks out of the loop.
        do {
            is = null;
            // Each attempt opens its own connection: the previous one was disconnected.
            urlConnection = (HttpURLConnection) URLConnectionInstrumentation.openConnection(url.openConnection());
            try {
                urlConnection.connect();

                if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = urlConnection.getInputStream();

                    // Instantiating the Byte array output stream for reading the response bytes
                    out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    for (int len; (len = is.read(buffer)) != -1; ) {
                        out.write(buffer, 0, len);
                    }

                    break;

                } else {
                    // The sleep is random in [0.5b, 1.5b), where b starts at 0.5 s and grows by
                    // 1.5 each time: 0.25–0.75 s, then 0.375–1.125 s, then 0.5625–1.6875 s. The
                    // third range still applies after the last failed attempt.
                    double min = (backOffTimeInSec * 0.5);
                    double max = (backOffTimeInSec * 1.5);
                    double actualTimeToBackOffInSec = min + (max - min) * random.nextDouble();

                    // actualTimeToBackOffInSec == 5 means 5 seconds
                    // 5 * 1000 = 5000 milliseconds
                    randomBackOffTimeInMillis = (long) (actualTimeToBackOffInSec * 1000);

                    Logger.d("randomBackOffTimeInMillis: %d", randomBackOffTimeInMillis);
                    // back off backOffTimeInSec time
                    try {
                        Thread.sleep(randomBackOffTimeInMillis);
                    } catch (InterruptedException e) {
                        // An interruption during sleep keeps the thread's interrupt status and stops the retries
                        Thread.currentThread().interrupt();
                        break;
                    }

                    // grow the back-off time for the next attempt
                    backOffTimeInSec = (backOffTimeInSec * 1.5);
                }

                Logger.d("retryCount: %d", retryCount);

            } catch (Exception e) {
                // An exception from connecting or reading is logged, and the next attempt starts
                // without a back-off sleep.
                Logger.e(e, "Exception in downloading");
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }

                // Closing Streams
                SdkUtils.closeQuietly(is);
                SdkUtils.closeQuietly(out);
            }

        } while (++retryCount < 3);

        // out is created only after an HTTP 200; closing a ByteArrayOutputStream has no effect, so
        // its bytes can still be read here.
        if (out == null) {
            // empty byte[] for error case
            out = new ByteArrayOutputStream();
        }

        bytes = out.toByteArray();

        return bytes;
    }


    /**
     * Traced over all inputs, the result lies in [0, Long.MAX_VALUE]. A negative value is shifted
     * up by one before abs, so Long.MIN_VALUE becomes MIN_VALUE+1, whose absolute value is
     * MAX_VALUE rather than a negative number. The default SecureRandom is used when SHA1PRNG is
     * unavailable.
     */
    private static long generateRandomId() {
        long id;
        SecureRandom secureRandom;
        try {
            secureRandom = SecureRandom.getInstance("SHA1PRNG");
        } catch (NoSuchAlgorithmException e) {
            secureRandom = new SecureRandom();
        }
        id = secureRandom.nextLong();
        id = id < 0 ? id + 1 : id;
        return Math.abs(id);
    }

    /**
     * Asynchronous task that requests the user details in the background.
     */
    private static class BackgroundTask extends AsyncTask<Void, Void, Void> {

        // This is to store the context reference of the host class
        private final WeakReference<Context> ctx;

        // private flag for preventing super call multiple times
        private boolean isCancelled = false;

        // Constructor to initialize the context reference.
        BackgroundTask(Context context) {
            // Held weakly so a queued task does not keep the context alive.
            ctx = new WeakReference<>(context);
        }

        @Override
        public Void doInBackground(Void... args) {
            // Does nothing if the context was collected before the task ran.
            Context context = ctx.get();
            if (context == null) {
                Logger.d("Context has been garbage collected");
                return null;
            }
            requestUserDetails(context);
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        protected void onCancelled() {
            // Cancel the task only once. Prevents multiple cancel call for this task.
            if (!isCancelled) {
                super.onCancelled();
                isCancelled = true;
            }
        }
    }
}
