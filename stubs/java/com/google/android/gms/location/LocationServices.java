// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Google Play services on the device. Only the members the app calls; answers come as
// real play-services-tasks Tasks.
package com.google.android.gms.location;

import android.content.Context;

public final class LocationServices {
    private LocationServices() {
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }

    public static GeofencingClient getGeofencingClient(Context context) {
        return new GeofencingClient(context.getApplicationContext());
    }
}
