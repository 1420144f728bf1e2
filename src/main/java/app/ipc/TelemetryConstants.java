package app.ipc;

import features.ApiFeature;

public final class TelemetryConstants {
    /**
     * telemetryFeatures is a one-element array holding only this feature.
     */
    public static final ApiFeature telemetryFeature = new ApiFeature("CLIENT_TELEMETRY", 1L);
    public static final ApiFeature[] telemetryFeatures = {telemetryFeature};
}
