// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google
// Play services on the device and a Maps API key. Only the members the app calls; the map keeps
// its markers and draws no tiles.
package com.google.android.gms.maps;

public final class CameraUpdate {
    CameraUpdate() {
    }
}
