package config;

import app.manager.PreferenceStore;

/**
 * What the trackers tell the marketing SDK about the app's own notification switch: the flag
 * that AiquaTracker.syncNotificationFlag keeps, as a user attribute of the SDK.
 */
public final class AppConfig {
    public static final String NOTIFICATION_ATTRIBUTE = "notification_enabled";

    private AppConfig() {
    }

    public static Boolean getNotificationState() {
        return PreferenceStore.getInstance().getAiquaNotification();
    }
}
