/*
 * Gathers device, app, storage, network, screen and location facts, each from its own static
 * method as a JSON object or a string. The methods are independent and read platform services at
 * call time, so each value reflects the moment of the call. Several answer null or an empty string
 * when a fact cannot be read.
 */
package com.minevel.aiqua.sdk;

import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;

import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

import app.location.LocationManager;

/**
 * Device, app and network facts sent with the user details.
 */
final class DeviceInfoProvider {

    /**
     * Private constructor: only the static methods are used.
     */
    private DeviceInfoProvider() {
    }

    /**
     * No advertising-id service is bundled, so there is no advertising info.
     */
    static JSONObject getAdvertisingInfo(Context context) {
        return null;
    }

    static JSONObject getDeviceInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        // Manufacturer, model, release name and API level as the build reports them; the context
        // is not read.
        json.put("make", Build.MANUFACTURER);
        json.put("model", Build.MODEL);
        json.put("osVersion", Build.VERSION.RELEASE);
        json.put("sdkInt", Build.VERSION.SDK_INT);
        return json;
    }

    static String getLanguage() {
        // Language code of the default locale, e.g. "ja" for a Japanese locale.
        return Locale.getDefault().getLanguage();
    }

    static JSONObject getAppInfo(Context context) throws JSONException {
        JSONObject json = new JSONObject();
        // Put in first, so a failed package lookup below still returns it.
        json.put("packageName", context.getPackageName());
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            json.put("versionName", info.versionName);
            json.put("versionCode", info.getLongVersionCode());
        } catch (Exception e) {
            // On failure, whatever was put before the exception is returned, at least the package
            // name.
            return json;
        }
        return json;
    }

    static JSONObject getStorageInfo() throws JSONException {
        // Sizes of the data partition in bytes, total and available to the app.
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        JSONObject json = new JSONObject();
        json.put("total", stat.getTotalBytes());
        json.put("free", stat.getAvailableBytes());
        return json;
    }

    static String getTimezone() {
        // A zone id such as "Asia/Tokyo", not an offset.
        return TimeZone.getDefault().getID();
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", or null without an active network.
     */
    static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return null;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return null;
        }
        // Checked in this order, so a network with both Wi-Fi and cellular transports reports
        // WIFI; any other transport gives null.
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "WIFI";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "MOBILE";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ETHERNET";
        }
        return null;
    }

    static JSONObject getScreenSize(Context context) throws JSONException {
        // Pixel size from the current display metrics plus the density scale, e.g. 2.0 on an xhdpi
        // screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        JSONObject json = new JSONObject();
        json.put("width", metrics.widthPixels);
        json.put("height", metrics.heightPixels);
        json.put("density", metrics.density);
        return json;
    }

    /**
     * The last known location, only when allowed; null otherwise.
     */
    static JSONObject getLocation(LocationManager locationManager, boolean enabled) throws JSONException {
        // Whether location may be sent is decided by the caller and passed in as enabled.
        if (!enabled) {
            return null;
        }
        Location location = locationManager.getLastLocation();
        if (location == null) {
            return null;
        }
        JSONObject json = new JSONObject();
        json.put("lat", location.getLatitude());
        json.put("lng", location.getLongitude());
        json.put("accuracy", location.getAccuracy());
        return json;
    }

    /**
     * Sub-type and sub-version both answer an empty string.
     */
    static String getSdkSubType(Context context) {
        return "";
    }

    static String getSdkSubVersion(Context context) {
        return "";
    }

    static String getAppStandbyBucket(Context context) {
        // Standby buckets exist from API 28 on; earlier versions get an empty string.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return "";
        }
        UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        // The bucket number as text, e.g. 10 becomes "10".
        return manager == null ? "" : String.valueOf(manager.getAppStandbyBucket());
    }
}
