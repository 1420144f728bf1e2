// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Google Play services on the device. Only the members the app calls.
// A transition arrives as the broadcast of the fences' PendingIntent, filled in with the extras
// EXTRA_TRANSITION (Geofence.GEOFENCE_TRANSITION_*) and EXTRA_REQUEST_IDS (the triggering fences'
// request ids, a String array); the triggering fences are the registered ones with those ids.
package com.google.android.gms.location;

import android.content.Intent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GeofencingEvent {
    public static final String EXTRA_TRANSITION = "com.google.android.location.intent.extra.transition";
    public static final String EXTRA_REQUEST_IDS = "com.google.android.location.intent.extra.geofence_list";

    private final int transition;
    private final List<Geofence> triggeringGeofences = new ArrayList<>();

    private GeofencingEvent(Intent intent) {
        transition = intent.getIntExtra(EXTRA_TRANSITION, -1);
        String[] ids = intent.getStringArrayExtra(EXTRA_REQUEST_IDS);
        List<String> requestIds = ids == null ? new ArrayList<String>() : Arrays.asList(ids);
        synchronized (GeofencingClient.REGISTERED) {
            for (List<Geofence> fences : GeofencingClient.REGISTERED.values()) {
                for (Geofence fence : fences) {
                    if (requestIds.contains(fence.getRequestId())) triggeringGeofences.add(fence);
                }
            }
        }
    }

    public static GeofencingEvent fromIntent(Intent intent) {
        return intent == null ? null : new GeofencingEvent(intent);
    }

    public int getGeofenceTransition() {
        return transition;
    }

    public List<Geofence> getTriggeringGeofences() {
        return triggeringGeofences;
    }
}
