// Stand-in for the Google Maps SDK (com.google.android.gms:play-services-maps), which needs Google
// Play services on the device and a Maps API key. Only the members the app calls; the map keeps
// its markers and draws no tiles.
package com.google.android.gms.maps.model;

public final class Marker {
    private final LatLng position;
    private final String title;
    private Object tag;

    public Marker(MarkerOptions options, Object owner) {
        position = options.position;
        title = options.title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public Object getTag() {
        return tag;
    }
}
