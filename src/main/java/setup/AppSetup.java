package setup;

import android.app.Application;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import jp.co.calvadex.GooBike.broadcast.NetworkChangeReceiver;

/**
 * Set-up run by the application at start, before GooBikeApplication.getInstance() is set.
 */
public class AppSetup {

    private AppSetup() {
    }

    /**
     * Registers the connectivity receiver at run time (a manifest entry no longer receives
     * CONNECTIVITY_ACTION), which relays each change to the screens.
     */
    public static void init(Application application) {
        application.registerReceiver(new NetworkChangeReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }
}
