// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google
// Play services on the device and a Maps API key. Only the members the app calls; the map keeps
// its markers and camera and draws no tiles.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    final LatLng target;
    final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
