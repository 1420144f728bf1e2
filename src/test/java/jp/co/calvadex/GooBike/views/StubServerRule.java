package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import jp.co.calvadex.GooBike.AppRun;

/**
 * Runs the stub server for one test (AppRun) and points the app's goobike.server
 * setting at it; await runs the main looper until the screen shows what the test waits for.
 */
public class StubServerRule extends AppRun {

    /** Points the app at a closed port, so every request fails. */
    public static void fail() {
        System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, "http://127.0.0.1:9/");
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            if (condition.getAsBoolean()) return;
            Thread.sleep(10);
        }
        assertTrue("no " + what, condition.getAsBoolean());
    }

    /** Lets CommonUtil.isClickAllowed accept the next tap. */
    public static void nextTap() throws InterruptedException {
        Thread.sleep(510);
    }
}
