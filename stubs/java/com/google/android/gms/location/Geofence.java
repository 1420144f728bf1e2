// Stand-in for Google Play services location (com.google.android.gms:play-services-location),
// which needs Google Play services on the device. Only the members the app calls; answers come as
// real play-services-tasks Tasks.
package com.google.android.gms.location;

public final class Geofence {
    public static final long NEVER_EXPIRE = -1L;
    public static final int GEOFENCE_TRANSITION_ENTER = 1;
    public static final int GEOFENCE_TRANSITION_EXIT = 2;

    private final String requestId;
    private final double latitude;
    private final double longitude;
    private final float radius;

    private Geofence(Builder builder) {
        requestId = builder.requestId;
        latitude = builder.latitude;
        longitude = builder.longitude;
        radius = builder.radius;
    }

    public String getRequestId() {
        return requestId;
    }

    @Override
    public String toString() {
        return "Geofence[" + requestId + " " + latitude + "," + longitude + " r=" + radius + "]";
    }

    public static final class Builder {
        private String requestId;
        private double latitude;
        private double longitude;
        private float radius;
        private int transitionTypes;
        private boolean regionSet;

        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        public Builder setCircularRegion(double latitude, double longitude, float radius) {
            this.latitude = latitude;
            this.longitude = longitude;
            this.radius = radius;
            this.regionSet = true;
            return this;
        }

        /**
         * This stub ignores the duration, so build() never requires an expiration, whereas Play
         * services throws IllegalArgumentException "Expiration not set." when a builder never
         * calls this.
         */
        public Builder setExpirationDuration(long millis) {
            return this;
        }

        public Builder setTransitionTypes(int types) {
            this.transitionTypes = types;
            return this;
        }

        public Geofence build() {
            if (requestId == null) {
                throw new IllegalArgumentException("Request ID not set.");
            }
            if (!regionSet || radius <= 0) {
                throw new IllegalArgumentException("Geofence region not set.");
            }
            if (transitionTypes == 0) {
                throw new IllegalArgumentException("Transitions types not set.");
            }
            return new Geofence(this);
        }
    }
}
