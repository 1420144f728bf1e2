package com.minevel.aiqua.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import com.minevel.common.push.PushHandler;

/**
 * The SDK keeps process-wide singletons; Robolectric gives each test a new Application, so they
 * are cleared before each test. Also waits for the SDK's background threads.
 */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    static void resetSdk() throws Exception {
        clear(AiquaSdk2.class, "instance", "tracker", "prefs", "configStore");
        clear(SdkUtils.class, "lifecycleCallbacks");
        clear(InAppManager.class, "instance");
        clear(app.notification.NotificationManagerHelper.class, "_instance");
        clear(app.events.EventStore.class, "INSTANCE");
        clear(app.events.EventQueue.class, "instance");
        clear(app.events.DbAdapter.class, "instance");
        clear(app.core.ApplicationStateDetector.class, "instance");
        PushHandler.Companion.getPushHandlers().clear();
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /** Runs the main looper until the condition holds (at most 30 s). */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        throw new AssertionError("condition not met in time");
    }
}
