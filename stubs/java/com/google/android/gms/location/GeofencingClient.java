// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Google Play services on the device. Only the members the app calls; answers come as
// real play-services-tasks Tasks.
// The client keeps the geofences registered per PendingIntent in memory. Adding needs the fine
// location permission, else it fails with GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION (1004).
package com.google.android.gms.location;

import android.Manifest;
import android.app.PendingIntent;
import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GeofencingClient {
    static final int GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION = 1004;
    static final Map<PendingIntent, List<Geofence>> REGISTERED = new HashMap<>();
    private final Context context;

    GeofencingClient(Context context) {
        this.context = context;
    }

    public Task<Void> addGeofences(GeofencingRequest request, PendingIntent intent) {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return Tasks.forException(new ApiException(
                    new Status(GEOFENCE_INSUFFICIENT_LOCATION_PERMISSION)));
        }
        synchronized (REGISTERED) {
            List<Geofence> list = REGISTERED.get(intent);
            if (list == null) {
                list = new ArrayList<>();
                REGISTERED.put(intent, list);
            }
            list.addAll(request.getGeofences());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeGeofences(PendingIntent intent) {
        synchronized (REGISTERED) {
            REGISTERED.remove(intent);
        }
        return Tasks.forResult(null);
    }

    /** The geofences registered through this PendingIntent. */
    public List<Geofence> getRegisteredGeofences(PendingIntent intent) {
        synchronized (REGISTERED) {
            List<Geofence> list = REGISTERED.get(intent);
            return list == null ? new ArrayList<Geofence>() : new ArrayList<>(list);
        }
    }
}
