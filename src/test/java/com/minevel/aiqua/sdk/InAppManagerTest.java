package com.minevel.aiqua.sdk;

import static com.minevel.aiqua.sdk.SdkTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.later;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;


import app.creative.InAppCampaign;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.StubServerRule;

/**
 * When an in-app campaign of the server data is shown: its trigger event, its precondition on the
 * events tracked before, its display cap, and the badge as a finger uses it.
 */
@RunWith(RobolectricTestRunner.class)
public class InAppManagerTest {

    @Rule
    public final AppRun run = new AppRun();
    private Application app;
    private InAppManager manager;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.resetSdk();
        app = RuntimeEnvironment.getApplication();
    }

    /** The SDK with no server answering it, and an activity in front. */
    private void withoutServer() throws Exception {
        // the campaigns are the payloads the test serves: no server answers the SDK's requests
        StubServerRule.fail();
        SdkTestSupport.initialize(app, "test-app", "sender");
        manager = InAppManager.getOrCreate(app);
        Robolectric.buildActivity(Activity.class).setup();
    }

    @After
    public void tearDown() throws Exception {
        // the next test class starts the SDK afresh
        SdkTestSupport.resetSdk();
    }

    /** A control-group campaign: counted and tracked as shown, without a view. */
    private static JSONObject campaign(long id, String event) throws Exception {
        return new JSONObject().put("notificationId", id).put("messageNo", 1).put("type", 0)
                .put("whenCond", new JSONObject().put("event", event).put("operator", ""))
                .put("startTime", 0).put("endTime", 4102444800L);
    }

    private void serve(JSONObject inApp) throws Exception {
        manager.processInAppPayload(new JSONObject().put("inapp", new JSONObject()
                .put("campaigns", new JSONArray().put(new JSONObject().put("inApp", inApp)))));
    }

    @Test
    public void preconditionNeedsTheEventsTrackedBefore() throws Exception {
        JSONObject viewedTwice = new JSONObject()
                .put("timeRange", new JSONObject().put("unit", "hour").put("value", 1))
                .put("excludes", new JSONObject().put("operator", "AND").put("events", new JSONArray()))
                .put("includes", new JSONObject().put("operator", "AND").put("events", new JSONArray().put(
                        new JSONObject().put("eventName", "bike_viewed").put("count", 2).put("countOperator", ">=")
                                .put("operator", "AND").put("conditions", new JSONArray()))));
        withoutServer();
        serve(campaign(11, "search_done").put("precondition", viewedTwice));

        AiquaSdk.getInstance(app).trackEvent("bike_viewed");
        assertFalse(manager.matchAndDisplay("search_done", null));
        AiquaSdk.getInstance(app).trackEvent("bike_viewed");
        assertFalse(manager.matchAndDisplay("other_event", null));
        assertTrue(manager.matchAndDisplay("search_done", null));
    }

    @Test
    public void displayCapStopsTheCampaign() throws Exception {
        withoutServer();
        serve(campaign(12, "search_done").put("maxNumTimesToShow", 1));

        assertTrue(manager.matchAndDisplay("search_done", null));
        waitFor(() -> InAppCampaign.fromJson(new JSONArray(SdkUtils.getStringPreference(app, "campaignIdentifier"))
                .getJSONObject(0)).getDisplayHistory().size() == 1);
        assertFalse(manager.matchAndDisplay("search_done", null));

        // the history survives a new payload of the same campaign
        serve(campaign(12, "search_done").put("maxNumTimesToShow", 1));
        assertFalse(manager.matchAndDisplay("search_done", null));
        assertEquals(1, new JSONArray(SdkUtils.getStringPreference(app, "campaignIdentifier")).length());
    }

    /** A campaign whose image cannot be fetched is skipped; the campaigns after it still show. */
    @Test
    public void unfetchableImageSkipsOnlyItsCampaign() throws Exception {
        withoutServer();
        manager.processInAppPayload(new JSONObject().put("inapp", new JSONObject().put("campaigns", new JSONArray()
                .put(new JSONObject().put("inApp", campaign(13, "search_done").put("type", 2).put("imageUrl", "http://127.0.0.1:9/badge.png")))
                .put(new JSONObject().put("inApp", campaign(14, "search_done"))))));
        assertTrue(manager.matchAndDisplay("search_done", null));
    }

    /** The server's badge campaign on the top page, by finger at phone size. */
    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void badgeOpensItsBubbleAndClosesByFinger() throws Exception {
        SdkTestSupport.initialize(app, "test-app", "sender");
        Activity activity = AppRun.startProgram();
        View window = activity.getWindow().getDecorView();
        waitFor(() -> activity.findViewById(R.id.badgeView) != null);
        later();
        View badge = activity.findViewById(R.id.badgeView);
        assertTrue(inside(window, badge));

        AppRun.touch(window, badge);
        later();
        View bubble = activity.findViewById(R.id.leftMessageView);
        assertTrue(bubble.isShown() && inside(window, bubble));
        AppRun.touch(window, bubble);
        later();
        assertEquals("goobike://menu/bookmark", shadowOf(activity).getNextStartedActivity().getDataString());

        // dragged by finger to the right half, the badge settles on the right edge, its bubble inside the window
        int[] at = new int[2];
        badge.getLocationInWindow(at);
        float x = at[0] + badge.getWidth() / 2f, y = at[1] + badge.getHeight() / 2f;
        AppRun.drag(window, x, y, window.getWidth() * 3 / 4f - x, 0);
        later();
        assertTrue(inside(window, badge));
        AppRun.touch(window, badge);
        later();
        bubble = activity.findViewById(R.id.rightMessageView);
        assertTrue(bubble.isShown() && inside(window, bubble));
        // a tap on the badge only collapses the open bubble: no screen opens
        AppRun.touch(window, badge);
        later();
        assertFalse(bubble.isShown());
        assertNull(shadowOf(activity).getNextStartedActivity());

        View close = activity.findViewById(R.id.closeButton);
        assertTrue(inside(window, close));
        AppRun.touch(window, close);
        later();
        assertNull(activity.findViewById(R.id.inAppMessageView));
    }

    private static boolean inside(View window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return at[0] >= 0 && at[0] + view.getWidth() <= window.getWidth() && view.getWidth() > 0;
    }
}
