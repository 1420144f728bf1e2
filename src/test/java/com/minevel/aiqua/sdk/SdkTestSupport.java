package com.minevel.aiqua.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import com.minevel.common.push.PushHandler;

import app.network.RestClient;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The SDK keeps process-wide singletons; Robolectric gives each test a new Application, so they
 * are cleared before each test. Also waits for the SDK's background threads.
 */
final class SdkTestSupport {

    private SdkTestSupport() {
    }

    static void resetSdk() throws Exception {
        finishRequests();
        clear(AiquaSdk.class, "instance", "tracker", "prefs", "configStore");
        clear(SdkUtils.class, "lifecycleCallbacks");
        clear(InAppManager.class, "instance");
        clear(app.notification.NotificationManagerHelper.class, "_instance");
        clear(app.events.EventStore.class, "INSTANCE");
        clear(app.events.EventQueue.class, "instance");
        clear(app.events.DbAdapter.class, "instance");
        clear(app.core.ApplicationStateDetector.class, "instance");
        PushHandler.Companion.getPushHandlers().clear();
    }

    /**
     * AiquaSdk.initialize as the app calls it. Late work of an earlier test's app (a geofence
     * update, a token thread) can make the SDK anew for that app between the reset and this call,
     * and initialize keeps an SDK it finds: then the SDK is reset and initialized again.
     */
    static void initialize(Application app, String appId, String senderId) throws Exception {
        for (int tries = 0; tries < 10; tries++) {
            AiquaSdk.initialize(app, appId, senderId);
            Object sdk = field(AiquaSdk.class, "instance").get(null);
            Context context = (Context) ((WeakReference<?>) field(AiquaSdk.class, "contextRef").get(sdk)).get();
            if (context != null && context.getApplicationContext() == app.getApplicationContext()) {
                return;
            }
            resetSdk();
        }
        throw new AssertionError("the SDK stayed bound to an earlier app");
    }

    /**
     * A test's process ends with it, but the SDK of the last app is still at work on its REST
     * client's thread: a callback that ran after the reset (the config's token logging or
     * foreground handling) would make the SDK anew for that old app, with its server and app id.
     * The client answers in order, so once an added request has failed with nothing queued
     * behind it, the SDK's requests and their callbacks are done.
     */
    static void finishRequests() throws Exception {
        Object sdk = field(AiquaSdk.class, "instance").get(null);
        if (sdk == null) {
            return;
        }
        RestClient client = (RestClient) field(AiquaSdk.class, "httpClient").get(sdk);
        BlockingQueue<?> queue = (BlockingQueue<?>) field(RestClient.class, "requestQueue").get(client);
        Boolean more = true;
        while (more) {
            BlockingQueue<Boolean> done = new ArrayBlockingQueue<>(1);
            Function1<Object, Unit> last = answer -> {
                done.add(!queue.isEmpty());
                return Unit.INSTANCE;
            };
            client.get("", null, last::invoke, last::invoke, null, null);
            more = done.poll(60, TimeUnit.SECONDS);
            if (more == null) {
                throw new AssertionError("the SDK's requests did not end");
            }
        }
    }

    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            field(type, name).set(null, null);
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
