/*
 * Drives MyFirebaseMessagingService under Robolectric with the intents that Firebase delivers, and
 * checks what the service produces: a posted notification for a push message, and an app broadcast
 * for a new token. deliver puts a JSON payload in the "message" extra of a messaging-event intent
 * and starts the service with it. The first test reads NotificationManager's shadow before and
 * after PreferenceStore.setAiquaNotification(false). The token test inspects the last broadcast
 * the application sent.
 */
package jp.co.calvadex.GooBike;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import app.manager.PreferenceStore;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.minevel.common.push.PushHandler;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    /**
     * Only notificationId and title change between calls; the body, channel "po" and deep link are
     * the same in every payload.
     */
    private static void deliver(long notificationId, String title) throws Exception {
        Intent push = new Intent(FirebaseMessagingService.ACTION_MESSAGING_EVENT)
                .putExtra("message", new JSONObject().put("notificationId", notificationId).put("title", title)
                        .put("message", "3 bikes match your search").put("channelId", "po")
                        .put("deepLink", "goobike://menu/bookmark").toString());
        // The caller reads the notifications right after this returns, so the test relies on the
        // service posting them during startCommand.
        Robolectric.buildService(MyFirebaseMessagingService.class, push).create().startCommand(0, 1);
    }

    @Test
    public void pushShowsItsNotificationUnlessSwitchedOffInTheApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        deliver(7101, "New arrivals");
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New arrivals", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Clearing the first notification means the size check below counts only what the second
        // delivery posts.
        manager.cancelAll();
        // Turning off the app's own switch is the only difference between the two deliveries, so a
        // count of zero shows that the service consults it.
        PreferenceStore.getInstance().setAiquaNotification(false);
        deliver(7102, "Price drop");
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void newTokenIsHandedToTheSdkPushReceiver() {
        Application app = RuntimeEnvironment.getApplication();
        Intent refresh = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-token-1");
        Robolectric.buildService(MyFirebaseMessagingService.class, refresh).create().startCommand(0, 1);

        // Only the last broadcast is checked, so any broadcasts sent earlier, during create, don't
        // affect the result.
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        Intent last = sent.get(sent.size() - 1);
        assertEquals(PushHandler.ACTION_DEVICE_TOKEN_UPDATED, last.getAction());
        assertEquals("fcm-token-1", last.getStringExtra(PushHandler.EXTRA_TOKEN));
        // The push service name sent with the token must be the literal "Firebase".
        assertEquals("Firebase", last.getStringExtra(PushHandler.EXTRA_PUSH_SERVICE));
    }
}
