/*
 * Checks that a system CONNECTIVITY_ACTION broadcast is relayed as the app broadcast
 * "jp.co.calvadex.GooBike.internet", whose isNetworkAvailable extra reflects the connectivity
 * state at that moment. The test listens for the relay, sends one broadcast with no active network
 * and one with an active internet-capable network, and expects two relays in that order.
 */
package jp.co.calvadex.GooBike.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkChangeReceiverTest {

    @Test
    public void connectivityChangeIsPassedOnWithTheCurrentState() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter("jp.co.calvadex.GooBike.internet"), Context.RECEIVER_NOT_EXPORTED);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);

        // The default active network is saved so it can be restored for the second broadcast.
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network info, the first relay must report isNetworkAvailable as false.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Broadcasts are dispatched on the main looper; idling it after each send lets the
        // receiver and the relay run before the network state changes again.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(online);
        // The restored network is given NET_CAPABILITY_INTERNET explicitly, so the second result
        // doesn't depend on Robolectric's default capabilities.
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), capabilities);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, received.size());
        // The two getBooleanExtra calls use opposite defaults, so a missing extra fails both
        // assertions.
        assertFalse(received.get(0).getBooleanExtra("isNetworkAvailable", true));
        assertTrue(received.get(1).getBooleanExtra("isNetworkAvailable", false));
    }
}
