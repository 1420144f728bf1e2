/*
 * Hands push payloads to the SDK through handleRemoteMessage and counts the notifications
 * Robolectric's notification manager records, to show which messages stay hidden: those in a
 * blackout window, those past expiry, and repeats of one already shown. It also checks that
 * payloads without a message, or without an id, are not taken. Each test starts from a reset SDK.
 */
package com.minevel.aiqua.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * When a push message is not shown: blackout window, expiry, repeats, messages of others.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageHandlerTest {

    private Application app;
    private NotificationManager manager;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
        // The shadow of this system service counts the notifications posted.
        manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @After
    public void tearDown() throws Exception {
        // the next test class starts the SDK afresh
        SdkTestSupport.resetSdk();
    }

    private static JSONObject message(long id) throws Exception {
        return new JSONObject().put("notificationId", id).put("title", "t").put("message", "m").put("channelId", "po");
    }

    /**
     * The payload arrives as a JSON string under the "message" key of the push data map; the
     * result tells whether the SDK took the push.
     */
    private boolean handle(JSONObject message) {
        return AiquaSdk.getInstance(app).handleRemoteMessage(Collections.singletonMap("message", message.toString()));
    }

    /**
     * Time of day in UTC, shifted by the offset, as HHmm: at 10:00 UTC, utc(-30) gives "0930" and
     * utc(30) gives "1030".
     */
    private static String utc(long offsetMinutes) {
        SimpleDateFormat format = new SimpleDateFormat("HHmm", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(System.currentTimeMillis() + offsetMinutes * 60000));
    }

    @Test
    public void blackoutWindowAndExpiryKeepMessagesHidden() throws Exception {
        handle(message(1).put("blackout", new JSONObject().put("start", utc(-30)).put("end", utc(30))));
        // The expiration time is in epoch seconds, here a minute past.
        handle(message(2).put("expiration_time", System.currentTimeMillis() / 1000 - 60));
        assertEquals(0, shadowOf(manager).size());

        // A blackout one to two hours ahead and an expiry a minute ahead leave this message shown.
        handle(message(3).put("blackout", new JSONObject().put("start", utc(60)).put("end", utc(120)))
                .put("expiration_time", System.currentTimeMillis() / 1000 + 60));
        assertEquals(1, shadowOf(manager).size());
    }

    @Test
    public void repeatedMessageShowsOnceAndOtherPushesAreNotTaken() throws Exception {
        assertTrue(handle(message(5).put("rno", 1)));
        // Emptying the manager isolates the second call: the same id and rno is still taken but
        // posts nothing.
        manager.cancelAll();
        assertTrue(handle(message(5).put("rno", 1)));
        assertEquals(0, shadowOf(manager).size());

        assertFalse(AiquaSdk.getInstance(app).handleRemoteMessage(Collections.singletonMap("other", "x")));
        assertFalse(handle(new JSONObject().put("title", "no id")));
    }
}
