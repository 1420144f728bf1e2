/*
 * Reports whether the device has a network usable for the internet, using the application-wide
 * context. On API 23 and later it checks that the active network advertises the internet
 * capability; on older versions it checks that the active network info reports connected.
 */
package app.search;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

public class NetworkUtil {
    public static boolean isNetworkAvailable() {
        ConnectivityManager cm =
                (ConnectivityManager) GooBikeApplication.getInstance().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager counts as offline.
        if (cm == null) {
            return false;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // for API Level 23+
            Network nw = cm.getActiveNetwork();
            if (nw == null) return false;
            NetworkCapabilities actNw = cm.getNetworkCapabilities(nw);
            return actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        } else {
            // under API Level 22
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnected();
        }
    }
}
