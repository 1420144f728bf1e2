// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Google Play services on the device. Only the members the app calls; answers come as
// real play-services-tasks Tasks.
package com.google.android.gms.location;

public final class LocationRequest {
    private LocationRequest() {
    }

    public static final class Builder {
        public Builder(int priority, long intervalMillis) {
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            return this;
        }

        public LocationRequest build() {
            return new LocationRequest();
        }
    }
}
