/*
 * Runs the push and analytics SDK end to end under Robolectric, resetting it before and after each
 * test. Most tests start with initializeAndWaitForConfig, which waits until the remote config has
 * set the server URL. They then look for what reached the stub server through uploaded or waitFor.
 * uploaded flushes on every call, so polling it also retries the upload.
 */
package com.minevel.aiqua.sdk;

import static com.minevel.aiqua.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.LocationServices;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.minevel.aiqua.sdk.push.PushServiceManager;
import com.minevel.common.push.PushHandler;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.geofence.PendingIntentFactory;
import app.location.LocationManager;
import app.network.RestClient;
import app.storage.ActivityFlags;
import http.HttpRequest;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.MyFirebaseMessagingService;
import jp.co.calvadex.GooBike.R;
import kotlin.Unit;

/**
 * The SDK's jobs, each started the way the app starts it (AiquaSdk.initialize from the
 * Application, handleRemoteMessage from the messaging service, an activity coming to the
 * foreground), against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class AiquaSdkTest {

    private static final String APP_ID = "test-app";
    @Rule
    public final AppRun run = new AppRun();
    private Application app;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws Exception {
        // the next test class starts the SDK afresh
        SdkTestSupport.resetSdk();
    }

    /**
     * ActivityFlags gets its server URL once the config answer has been applied, so waiting for it
     * shows that initialization reached the server.
     */
    private void initializeAndWaitForConfig() throws Exception {
        SdkTestSupport.initialize(app, APP_ID, "sender");
        waitFor(() -> new ActivityFlags(app).getServerUrl() != null);
        // the rest of the config's answer (the foreground listener's registration) is done too
        SdkTestSupport.finishRequests();
    }

    /** Flushes the SDK's upload; true once a batch holding the text reached the stub. */
    private boolean uploaded(String text) {
        AiquaSdk.getInstance(app).flushEvents();
        // Matches by substring on each received body, so callers pass specific text such as a
        // quoted key and value.
        return run.server.received("/sdk/dback/" + APP_ID + "/data/").stream().anyMatch(p -> p.get("body").contains(text));
    }

    @Test
    public void pushTokenAndANewOneReachTheServer() throws Exception {
        initializeAndWaitForConfig();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The first token comes from FirebaseMessaging, and the upload is expected to carry it as
        // gcmId.
        waitFor(() -> uploaded("\"gcmId\":\"" + token + "\""));

        Intent refresh = new Intent(FirebaseMessagingService.ACTION_NEW_TOKEN).putExtra("token", "fcm-token-2");
        // Delivers a new token through the app's own messaging service, started with the new-token
        // action as the platform would start it.
        Robolectric.buildService(MyFirebaseMessagingService.class, refresh).create().startCommand(0, 1);
        waitFor(() -> uploaded("\"gcmId\":\"fcm-token-2\""));

        // a changed token's broadcast returns while the tokens are looked up again
        CountDownLatch lookup = new CountDownLatch(1);
        AtomicBoolean looked = new AtomicBoolean();
        // The replacement handler's getToken blocks on the latch for up to 5 s. If onReceive
        // looked up tokens on the calling thread, it would block here and then set looked, failing
        // the assert below.
        PushHandler.Companion.getPushHandlers().put(PushHandler.PushService.Firebase, new PushHandler() {
            public void initialize(Context context) {
            }

            public String getToken(Map<String, String> params) {
                try {
                    lookup.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                looked.set(true);
                return null;
            }

            public boolean handleRemoteMessage(Object message) {
                return false;
            }

            public Map<String, String> translateMessage(Object message) {
                return null;
            }
        });
        new PushServiceManager().onReceive(app, new Intent(PushHandler.ACTION_DEVICE_TOKEN_UPDATED)
                .putExtra(PushHandler.EXTRA_PUSH_SERVICE, "Firebase").putExtra(PushHandler.EXTRA_TOKEN, "fcm-token-3"));
        assertFalse(looked.get());
        // Releases the blocked lookup so its thread finishes instead of waiting out the timeout.
        lookup.countDown();
    }

    @Test
    public void remoteConfigIsAppliedAndPushBoosterScheduled() throws Exception {
        initializeAndWaitForConfig();

        // The config points the SDK at the stub server's sdk/dback path.
        assertEquals(System.getProperty("goobike.server") + "sdk/dback", new ActivityFlags(app).getServerUrl());
        JobScheduler scheduler = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // The job appears only after an asynchronous step, so the test polls for it by its id
        // before checking which service it runs.
        waitFor(() -> scheduler.getPendingJob(73635609) != null);
        JobInfo job = scheduler.getPendingJob(73635609);
        assertEquals(JobSchedulerService.class.getName(), job.getService().getClassName());
    }

    @Test
    public void trackedEventsAreUploaded() throws Exception {
        initializeAndWaitForConfig();

        AiquaSdk.getInstance(app).trackEventWithParams("bike_viewed", new JSONObject().put("stockbike_id", "42"));
        AiquaSdk.getInstance(app).flushEvents();

        String path = "/sdk/dback/" + APP_ID + "/data/";
        waitFor(() -> run.server.received(path).stream().anyMatch(p -> p.get("body").contains("bike_viewed")));
        String body = run.server.received(path).stream().filter(p -> p.get("body").contains("bike_viewed"))
                .findFirst().get().get("body");
        // The batch body is JSON carrying the device name and a user id that must not be negative.
        JSONObject batch = new JSONObject(body);
        assertEquals("android", batch.getString("device"));
        assertTrue(batch.getLong("userId") >= 0);

        // a profile value whose upload failed goes with the next one
        ActivityFlags flags = new ActivityFlags(app);
        String server = flags.getServerUrl();
        // An empty event URL makes this flush fail. Restoring the URL lets the next flush, made
        // inside uploaded, send the value that was kept.
        flags.setEventUrl("");
        AiquaSdk.getInstance(app).putParam("nickname", "rider");
        AiquaSdk.getInstance(app).flushEvents();
        flags.setEventUrl(server);
        waitFor(() -> uploaded("\"nickname\":\"rider\""));
    }

    @Test
    public void aPostWithoutABodyIsSentAsAPostAndOnlyAnsweredRequestsSucceed() throws Exception {
        BlockingQueue<Object> answers = new ArrayBlockingQueue<>(1);
        // Whichever callback fires puts its argument in the one-slot queue, and instanceof
        // JSONObject then tells a success from an error.
        new RestClient().post(System.getProperty("goobike.server") + "access_log", null, null,
                answer -> { answers.add(answer); return Unit.INSTANCE; },
                error -> { answers.add(error); return Unit.INSTANCE; }, null, null);
        assertTrue(answers.poll(30, TimeUnit.SECONDS) instanceof JSONObject);
        // Exactly one request reached the access-log endpoint, so the bodyless POST was neither
        // dropped nor sent twice.
        assertEquals(1, run.server.received("/access_log").size());

        // isSuccess is true for a file the server answers and false for a path it does not have.
        assertTrue(HttpRequest.get(System.getProperty("goobike.server") + "mobile/test-app.json").execute().isSuccess());
        assertFalse(HttpRequest.get(System.getProperty("goobike.server") + "mobile/missing").execute().isSuccess());
    }

    @Test
    public void pushMessageShowsNotification() throws Exception {
        initializeAndWaitForConfig();
        Bundle data = new Bundle();
        // The payload sits as a JSON string under the message key, the way it appears in a remote
        // message's data map.
        data.putString("message", new JSONObject()
                .put("notificationId", 7001).put("title", "New arrivals").put("message", "3 bikes match your search")
                .put("channelId", "po").put("deepLink", "goobike://menu/bookmark").toString());

        // as MyFirebaseMessagingService hands it over
        assertTrue(AiquaSdk.getInstance(app).handleRemoteMessage(new RemoteMessage(data).getData()));

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("New arrivals", shown.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals("3 bikes match your search", shown.get(0).extras.getString(Notification.EXTRA_TEXT));

        // a tap goes through the interception activity to the message's deep link
        Intent tap = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // Replays the notification's saved content intent into the interception activity. That
        // activity must start another activity with the deep link as its data.
        Activity interception = Robolectric.buildActivity(NotificationInterceptionActivity.class, tap).create().get();
        assertEquals("goobike://menu/bookmark", shadowOf(interception).getNextStartedActivity().getDataString());
    }

    @Test
    public void notificationSwitchIsReportedOnResume() throws Exception {
        SdkTestSupport.initialize(app, APP_ID, "sender");
        // Initializes without waiting for config, and turns notifications off before any activity
        // resumes so the resume sees them off.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);

        Robolectric.buildActivity(Activity.class).setup();

        // The preference is read with true as its default, so false shows the resume actually
        // wrote it.
        assertFalse(SdkUtils.getBooleanPreference(app, "aiq_push_enabled", true));
        assertFalse(new JSONObject(new ActivityFlags(app).getCachedProfile()).getBoolean("aiq_push_enabled"));
    }

    @Test
    public void inAppBadgeFromServerShowsOnLaunchAndCloses() throws Exception {
        initializeAndWaitForConfig();

        // Launching an activity after config makes the SDK show the server's in-app message on it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        waitFor(() -> activity.findViewById(R.id.inAppMessageView) != null);
        View close = activity.findViewById(R.id.closeButton);
        assertNotNull(activity.findViewById(R.id.badgeView));
        // a tap on the bubble opens the campaign's deep link
        activity.findViewById(R.id.leftMessageView).performClick();
        assertEquals("goobike://menu/bookmark", shadowOf(activity).getNextStartedActivity().getDataString());
        // The message view goes away asynchronously after the close tap, so the test waits for it.
        close.performClick();
        waitFor(() -> activity.findViewById(R.id.inAppMessageView) == null);
    }

    @Test
    public void geofencesFromServerAreRegisteredAndTheirTransitionsReported() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION);
        initializeAndWaitForConfig();
        // a resume checks Play services, missing here as on a phone without them
        Robolectric.buildActivity(Activity.class).setup();
        // Play services are unavailable here, yet the geofences below are still expected to
        // register.
        assertFalse(new LocationManager(app).isPlayServicesAvailable());

        // as ApplicationStateDetector asks on resume
        AiquaSdk.getInstance(app).fetchServerData(true, true, null);

        // Registration follows the server data fetch, so the test polls the geofencing client for
        // fences under the SDK's pending intent.
        waitFor(() -> !LocationServices.getGeofencingClient(app)
                .getRegisteredGeofences(PendingIntentFactory.INSTANCE.getGeofencePendingIntent(app)).isEmpty());
        List<Geofence> fences = LocationServices.getGeofencingClient(app)
                .getRegisteredGeofences(PendingIntentFactory.INSTANCE.getGeofencePendingIntent(app));
        assertEquals("1", fences.get(0).getRequestId());

        // as Play services reports an entry into the fence
        PendingIntentFactory.INSTANCE.getGeofencePendingIntent(app).send(app, 0, new Intent()
                .putExtra(GeofencingEvent.EXTRA_TRANSITION, Geofence.GEOFENCE_TRANSITION_ENTER)
                .putExtra(GeofencingEvent.EXTRA_REQUEST_IDS, new String[]{"1"}));
        // The entry must produce uploaded events naming the transition and the fence's shop. Each
        // substring is polled separately, and each poll flushes.
        waitFor(() -> uploaded("geofence_entered") && uploaded("Shop Shinjuku"));
    }
}
