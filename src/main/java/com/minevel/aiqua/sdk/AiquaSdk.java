/*
 * Central singleton of the SDK. initialize saves the app id and sender id into the settings
 * preferences, creates the single instance and calls fetchRemoteConfig. The config callbacks store
 * endpoint URLs in ActivityFlags and call initRecommendation, which registers a foreground
 * listener. On each move to the foreground, onForeground tracks launch events and fetches server
 * data for in-app campaigns, geofences and exit push. Events pass through trackEventWithFlags,
 * which validates the name, adds notification attribution read from preferences, and hands the
 * node to the DataStore, the EventQueue and the in-app tracker. The static fields instance,
 * tracker, prefs and configStore are shared by all instances and filled lazily. fetchRemoteConfig
 * returns early while the appId or senderId preference is empty, so initialize must run first.
 */
package com.minevel.aiqua.sdk;

import app.storage.ActivityFlags;

import app.location.LocationManager;
import event.LoggedEvent;
import app.notification.NotificationManagerHelper;
import consent.ConsentProvider;
import consent.ConsentProviderImpl;
import consent.ConsentResolver;
import app.events.EventQueue;
import app.sync.DataStore;
import app.events.EventStore;
import kotlin.jvm.functions.Function1;
import app.network.RestCallback;
import app.network.RestClient;
import app.remoteconfig.RemoteConfig;
import app.remoteconfig.RemoteConfigFetcher;
import app.core.Callback;
import app.core.ApplicationStateDetector;
import app.core.Logger;
import app.geofence.GeofenceManager;
import app.geofence.GeofenceSupport;
import recommendation.RecommendationClient;
import recommendation.RecommendationClientImpl;
import consent.ConsentState;
import recommendation.PlatformInitializer;
import recommendation.RecommendationCallback;
import recommendation.RecommendationInitializer;
import kotlin.Unit;
import config.PushParams;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.webkit.WebView;

import com.minevel.aiqua.sdk.push.PushServiceManager;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Final, so it cannot be subclassed.
 */
@Instrumented
public final class AiquaSdk {

    /**
     * Process-wide singleton, assigned only by getOrCreate or initializeSdk when it is still null
     * and never reset in this class.
     */
    private static AiquaSdk instance;
    /**
     * Created from the Application by initTracker. onActivityResumed and the onForeground callback
     * use it without a null check, so initTracker must have run before either is reached.
     */
    private static InAppManager tracker;
    /**
     * Preference wrapper shared across instances. initStore creates it only when it is null, while
     * initialize always replaces it with one bound to the given application.
     */
    private static ActivityFlags prefs;
    /**
     * Held weakly so the SDK does not keep the context alive; every method that needs it returns
     * early once it has been collected.
     */
    private final WeakReference<Context> contextRef;
    private final EventQueue eventQueue;
    /**
     * SdkUtils.getUserDetails reads this as one of the two conditions for including location data.
     */
    static boolean initialized = true;
    /**
     * Set back to false whenever a notification_clicked event passes through trackEventWithFlags.
     */
    static boolean notificationClicked = false;
    /**
     * Receives tracked event nodes (enqueueEvent), profile attributes (putParam) and user details
     * (processPending), and sends them when flushEvents is called.
     */
    private final DataStore scheduler;
    private final EventStore sessionTracker;

    public static String appId ;
    private static String senderId;
    /**
     * Replaced by every constructor call; getConfig resolves the current ConsentState from
     * whichever provider was created last.
     */
    private static ConsentProvider configStore;

    /**
     * Stays null until initRecommendation finds a non-empty recommendation URL; until then
     * getRecommendation returns without calling its callback.
     */
    private RecommendationClient recommendationClient;
    private final RestCallback httpClient;
    /**
     * Kept current by foregroundListener; in-app campaigns are matched against tracked events only
     * while this is true.
     */
    private boolean inForeground = true;
    private final ExecutorService executor = Executors.newFixedThreadPool(4);

    /**
     * Uses a new RestClient, which is then shared by the DataStore, the config fetcher, the
     * user-server client and the recommendation client.
     */
    public AiquaSdk(Context context) {
        this(context, new RestClient());
    }

    /**
     * Builds a fresh location manager and geofence support on each call; onForeground passes the
     * result as the second argument of fetchServerData.
     */
    private Boolean readCachedConfig(Context context) {
        LocationManager detector = new LocationManager(context);
        GeofenceSupport support = new GeofenceSupport(context, detector);
        return support.isGeofencingCapable();
    }

    /**
     * Returns early once a tracker exists, so the Application from the first call is the one that
     * is used.
     */
    private static void initTracker(Application application) {
        if (tracker != null) {
            return;
        }
        tracker = InAppManager.getOrCreate(application);
    }

    /**
     * The reserved key gcmId is refused. A null value is stored as JSONObject.NULL. Any value that
     * is not a number, string or boolean, such as a JSONObject or a List, is dropped without a log
     * line.
     */
    private <E> void setParamChecked(String key, E value) {
        if ("gcmId".equals(key)) {
            Logger.warn("Keys cannot be %s", "gcmId");
            return;
        }
        if (value == null) {
            putParam(key, JSONObject.NULL);
        } else if (SdkUtils.isJsonPrimitive(value)) {
            putParam(key, value);
        }
    }

    /**
     * Passes true, so a fetch started by the first creation is skipped when the previous one
     * happened less than 43200 seconds (12 hours) earlier.
     */
    public static AiquaSdk getInstance(Context context) {
        return getOrCreate(context, true);
    }

    /**
     * Runs only in the failure callback of the config fetch. It nulls the same five endpoint URLs
     * that applyRemoteConfig sets, so later reads find null instead of values left from an earlier
     * config.
     */
    private void clearStoredAttribution() {
        Context context = contextRef.get();
        if (context == null) return;
        initStore(context);
        prefs.setApiUrl(null);
        prefs.setEventUrl(null);
        prefs.setTrackingUrl(null);
        prefs.setImageUrl(null);
        prefs.setRecommendationUrl(null);
    }

    /**
     * Does nothing when the context is null, and also does nothing when prefs already exists, even
     * if that instance was built from a different context.
     */
    private static void initStore(Context context) {
        if (context == null) {
            return;
        }
        if (prefs == null) {
            prefs = new ActivityFlags(context);
        }
    }

    /**
     * Starts a BackgroundTask, which enqueues the get_user_details job.
     */
    public static void prepare(Context context) {
        SdkUtils.runInBackground(context);
    }

    /**
     * Rejects null, any name containing a dot and any name longer than 64 characters. For example
     * "cart.add" fails, a 64-character name passes and a 65-character name fails, each with a
     * warning except null.
     */
    private boolean isValidEventName(String eventName) {
        if (eventName == null) {
            return false;
        }
        if (eventName.contains(".")) {
            Logger.warn("eventName should not contain \".\" ");
            return false;
        }
        if (eventName.length() > 64) {
            Logger.warn("eventName should be maximum of 64 characters");
            return false;
        }
        return true;
    }

    /**
     * Always stores the application context, so the singleton never holds an Activity. Only the
     * call that creates the instance starts a config fetch; later calls return the existing
     * instance unchanged.
     */
    static AiquaSdk getOrCreate(Context context, boolean fetchSynchronously) {
        Context ctx = context.getApplicationContext();
        if (instance == null) {
            instance = new AiquaSdk(ctx);
            instance.fetchRemoteConfig(fetchSynchronously);
        }
        return instance;
    }

    /**
     * Returns null when the context is gone; otherwise it returns the persisted user id, which
     * SdkUtils generates on first use.
     */
    private Long getMinevelId() {
        if (contextRef.get() == null) return null;
        return SdkUtils.getUserId(contextRef.get());
    }

    /**
     * The stored value is the JSON {"id","time"} written by SdkUtils.saveNotificationRecord, with
     * time in seconds. The id is returned only while the record is younger than the window read
     * from windowKey. For example, with time 1000 and a 3600 window, the id is returned at
     * now=4000 (3000 < 3600) and null at now=4600. A missing record gives null, malformed JSON is
     * logged and gives null, and a lost context gives 0.
     */
    private Long getRecentNotificationId(String key, String windowKey, long defaultWindow) {
        Context context = contextRef.get();
        if (context == null) {
            return 0L;
        }
        String notificationText =
                SdkUtils.getSettingsPreferences(context).getString(key, "");
        if ("".equals(notificationText)) return null;
        try {
            long attributionWindow =
                    SdkUtils.getSettingsPreferences(context).getLong(windowKey, defaultWindow);
            JSONObject storedData = new JSONObject(notificationText);
            long storedTime = storedData.optLong("time", 0);
            if ((SdkUtils.currentTimeSeconds() - storedTime) < attributionWindow) {
                return storedData.optLong("id");
            }
        } catch (JSONException e) {
            Logger.error(e, "JSONException in getting the notification id from preferences");
        }
        return null;
    }

    /**
     * Attribution for clicks uses the lastClickNotification record with a default window of 86400
     * seconds (one day).
     */
    private Long getLastClickNotificationId() {
        return getRecentNotificationId("lastClickNotification", "clickAttributionWindow", 86400L);
    }

    /**
     * The recommendation URL stored here is read by initRecommendation immediately after this call
     * in the success callback.
     */
    private void applyRemoteConfig(RemoteConfig remoteConfig) {
        Context ctx = contextRef.get();
        if (ctx == null) return;
        initStore(ctx);
        prefs.setApiUrl(remoteConfig.getEndpoints().getUser());
        prefs.setEventUrl(remoteConfig.getEndpoints().getDback());
        prefs.setTrackingUrl(remoteConfig.getEndpoints().getPersonalization());
        prefs.setImageUrl(remoteConfig.getEndpoints().getCstudio());
        prefs.setRecommendationUrl(remoteConfig.getEndpoints().getRecommendation());
    }

    /**
     * Attribution for delivery uses the lastNotification record with a default window of 3600
     * seconds (one hour).
     */
    private Long getLastNotificationId() {
        return getRecentNotificationId("lastNotification", "attributionWindow", 3600L);
    }

    /**
     * Runs on every change to the foreground state and also once from initRecommendation when the
     * app is already in the foreground.
     */
    private void onForeground() {
        final Context context = contextRef.get();
        if (context == null) return;

        long lastLaunch = SdkUtils.getLongPreference(context, "firstLaunchTime", 0L);
        // A stored value of 0 means the app has never been launched. The first launch therefore
        // tracks first_app_launched and then app_launched; later launches track only app_launched.
        if (lastLaunch == 0L) {
            SdkUtils.setLongPreference("firstLaunchTime", System.currentTimeMillis(), context);
            trackEvent("first_app_launched");
        }
        trackEvent("app_launched");
        ErrorReporter.startSession(context);
        SdkUtils.runInBackground(context);
        // Re-records the SDK version as a profile attribute on every foreground, so the server
        // sees the current value after an upgrade.
        putParam("sdkVersion", SdkUtils.getSdkVersion());

        // The first argument is always TRUE, and the second is whether geofencing is possible. The
        // callback runs only when the fetch succeeds.
        fetchServerData(true, readCachedConfig(context), new Callback() {
            @Override
            public void onComplete() {
                // trackEventWithFlags skips in-app matching for both launch events, so this
                // callback is the only place they are matched, after fresh server data has
                // arrived. The first-launch campaign is tried at most once per stored flag, and if
                // it displays, the app_launched campaign is not shown as well.
                initStore(context);
                boolean fired = false;
                if (!prefs.hasLaunched()) {
                    fired = tracker.matchAndDisplay("first_app_launched", null);
                    prefs.markLaunched();
                }
                if (!fired) {
                    tracker.matchAndDisplay("app_launched", null);
                }
            }
        });
    }

    /**
     * The steps run in this order: the state detector starts in BACKGROUND, the tracker is
     * created, prefs is rebound, the lifecycle callbacks are registered, the platform and version
     * are stored, and initializeSdk runs. A null senderId is replaced with a fixed default string
     * before anything is stored.
     */
    public static void initialize(Application application, String appId, String senderId) {
        if (senderId == null) {
            senderId = "YOUR_SENDER_ID";
        }
        ApplicationStateDetector.initialize(application, ApplicationStateDetector.AppState.BACKGROUND);
        initTracker(application);
        // Bound to this application every time: a callback of an earlier instance may have set
        // prefs from its own (stale) context, and the config would then be stored there.
        prefs = new ActivityFlags(application);
        // Reports a change of the notification switch (aiq_push_enabled) when an activity resumes.
        if (SdkUtils.lifecycleCallbacks == null) {
            // The static field guards the registration, so calling initialize again does not
            // register duplicate callbacks.
            SdkUtils.lifecycleCallbacks = SdkUtils.createLifecycleCallbacks(application);
            application.registerActivityLifecycleCallbacks(SdkUtils.lifecycleCallbacks);
        }
        prefs.setPlatform("android");
        prefs.setSdkVersion(SdkUtils.getSdkVersion());
        initializeSdk(application.getApplicationContext(), appId, senderId);
    }

    /**
     * The ids are written to preferences before the instance exists because fetchRemoteConfig
     * reads them back from there and returns early while they are empty. Passing false means this
     * fetch always runs, regardless of when the previous one happened.
     */
    private static void initializeSdk(Context context, String id, String senderId) {
        AiquaSdk.appId = id;
        AiquaSdk.senderId = senderId;
        SdkUtils.setStringPreference("appId", id, context);
        SdkUtils.setStringPreference("senderId", senderId, context);
        SdkUtils.setBooleanPreference("pushNotificationStorageEnabled", false, context);

        if (instance == null) {
            Logger.debug("Inside initializeSdk : qg object is null creating new object");
            instance = new AiquaSdk(context);
        } else {
            Logger.debug("Inside initializeSdk : qg object is not null");
        }
        // Runs on every initialize, including when the instance already existed.
        instance.eventQueue.reset();

        // A value of -1 means the preference was never set, so a window chosen earlier through the
        // public setters survives re-initialization.
        if (SdkUtils.getLongPreference(context, "attributionWindow", -1) == -1) {
            instance.setAttributionWindow(3600L);
        }
        if (SdkUtils.getLongPreference(context, "clickAttributionWindow", -1) == -1) {
            instance.setClickAttributionWindow(86400L);
        }
        instance.fetchRemoteConfig(false);
    }

    /**
     * Both config callbacks call this, so recommendations and foreground tracking start even when
     * the config fetch fails. onForeground runs immediately only when addListener returns true and
     * the detector already reports FOREGROUND; otherwise the listener's own state changes drive
     * it.
     */
    private void initRecommendation(String appId, Long minevelId) {
        Context context = contextRef.get();
        if (context == null) return;
        initStore(context);

        String recommendationUrl = prefs.getRecommendationUrl();
        if (SdkUtils.hasText(recommendationUrl)) {
            recommendationClient = new RecommendationClientImpl(recommendationUrl, appId, minevelId, httpClient);
        } else {
            Logger.notice("recommendation url is invalid");
        }

        try {
            // A failure here is logged and does not stop platform setup or listener registration.
            RecommendationInitializer.initialize(context.getApplicationContext());
        } catch (Exception e) {
            Logger.warn(e, "Exception in initializing sdk");
        }

        PlatformInitializer.initialize(context);
        ApplicationStateDetector detector = ApplicationStateDetector.getInstance();
        if (detector.addListener(foregroundListener)
                && detector.getState() == ApplicationStateDetector.AppState.FOREGROUND) {
            onForeground();
        }
    }

    /**
     * Every tracking call in this class ends up here, and each one passes attributable as true.
     */
    private void trackEventWithFlags(String eventName, JSONObject parameters, Double value,
                                     String currencyCode, boolean attributable) {
        Context context = contextRef.get();
        if (context == null) {
            return;
        }

        try {
            if (!isValidEventName(eventName)) {
                return;
            }
            if ("notification_clicked".equalsIgnoreCase(eventName)) {
                notificationClicked = false;
            }

            JSONObject eventNode = new JSONObject();
            eventNode.put("eventName", eventName);
            // A null value or null parameters leave the key absent, because JSONObject.put with
            // null removes the mapping.
            eventNode.put("vts", value);
            // Only codes of exactly three characters are kept: "USD" is sent, while "US" or "USDT"
            // is dropped without a warning.
            if (currencyCode != null && currencyCode.length() == 3) {
                eventNode.put("vtsCurr", currencyCode);
            }
            eventNode.put("parameters", parameters);

            // The dripPush flag is set only when the attributed notification id equals the stored
            // "dp" preference.
            Long dpId = getLastNotificationId();
            if (dpId != null && SdkUtils.getLongPreference(context, "dp", 0) == dpId && attributable) {
                eventNode.put("dripPush", true);
            }
            if (dpId != null && attributable) {
                eventNode.put("notificationId", dpId);
            }
            Long clickId = getLastClickNotificationId();
            if (clickId != null && attributable) {
                eventNode.put("lastClkdNotId", clickId);
            }

            // The same event goes two ways: the JSON node to the DataStore for upload, and a
            // LoggedEvent to the local queue, which is flushed right away.
            enqueueEvent(eventNode);
            eventQueue.add(new LoggedEvent(eventName, System.currentTimeMillis(), parameters));
            eventQueue.flush();

            // The launch events are excluded because onForeground matches them itself once server
            // data has been fetched.
            boolean isAppLaunch = eventName.equalsIgnoreCase("app_launched")
                    || eventName.equalsIgnoreCase("first_app_launched");
            if (tracker != null && !isAppLaunch && inForeground) {
                tracker.matchAndDisplay(eventName, parameters);
            }
            Logger.debug(JSONObjectInstrumentation.toString(eventNode));
        } catch (JSONException e) {
            Logger.error(e, "Error in sending events");
        }
    }

    /**
     * Shows the campaign notifications first. It then stores an exit-push object only when none is
     * stored yet, so later payloads never replace the first one. Any exception is logged rather
     * than thrown.
     */
    private void handleExitPush(JSONObject remoteData) {
        try {
            Context context = contextRef.get();
            if (context == null) {
                Logger.debug("Skip handling remote message due to lost of context.");
                return;
            }
            initStore(context);
            String existingPush = prefs.getExitPush();
            PushBooster.showCampaignNotifications(context, remoteData);
            if (existingPush.isEmpty() && remoteData.has("exit-push")) {
                JSONObject newExitPush = remoteData.optJSONObject("exit-push");
                Logger.debug("First exit push message: %s", newExitPush);
                if (newExitPush != null) {
                    prefs.setExitPush(JSONObjectInstrumentation.toString(newExitPush));
                }
            }
        } catch (Exception e) {
            Logger.error(e, "Exception in fetch/add first exit push");
        }
    }

    public void fetchRemoteConfig(boolean skipIfFresh) {
        final Context context = contextRef.get();
        if (context == null) return ;
        // The ids are read from preferences rather than from the static fields, so this also works
        // after a process restart where initialize has not run again.
        final String id = SdkUtils.getSettingsPreferences(context).getString("appId", "");
        final String sender = SdkUtils.getSettingsPreferences(context).getString("senderId", "");

        if ("".equals(sender) || "".equals(id)) {
            Logger.debug("Please call initializeSdk function in onCreate() method");
            return;
        }
        PushParams pushServiceParams = new PushParams.Builder()
                .setSenderId(sender)
                .build();
        // The push service is set up with the stored sender id before the freshness check, so it
        // is configured even when the fetch itself is skipped.
        PushServiceManager.setup(pushServiceParams);
        AiquaSdk.appId = id;
        AiquaSdk.senderId = sender;

        Logger.info(
                "%s: %s\n %s: %s\n %s: %s\n",
                "appId", id, "exampleId", getMinevelId(), "senderId", senderId);

        if (skipIfFresh) {
            long lastFetch = SdkUtils.getSettingsPreferences(context).getLong("lastGetUserDetailsTime", 0);
            // 43200 seconds is 12 hours: a last fetch 10 hours ago returns here, while one 13
            // hours ago proceeds.
            if ((SdkUtils.currentTimeSeconds() - lastFetch) < 43200L) {
                return;
            }
        }
        SdkUtils.requestUserDetails(context);
        // The timestamp is written before the config result arrives, so a failed fetch also resets
        // the 12-hour window.
        SdkUtils.setLongPreference("lastGetUserDetailsTime", SdkUtils.currentTimeSeconds(), context);
        RemoteConfigFetcher fetcher =
                new RemoteConfigFetcher("https://config.sdk-vendor.example/mobile", id, httpClient);

        // On success, the endpoints are stored, recommendations are initialized and the push
        // config is applied. On failure, the error is logged, recommendations are initialized
        // anyway, and the stored endpoints are cleared.
        fetcher.fetch(
                new Function1<RemoteConfig, Unit>() {
                    @Override
                    public Unit invoke(RemoteConfig remoteConfig) {
                        applyRemoteConfig(remoteConfig);
                        initRecommendation(id, getMinevelId());
                        Context ctx = contextRef.get();
                        if (ctx != null) {
                            PushBooster.applyConfig(ctx, remoteConfig);
                        }
                        return null;
                    }
                },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable error) {
                        Logger.warn(error, "Error fetching remote config");
                        initRecommendation(id, getMinevelId());
                        clearStoredAttribution();
                        return null;
                    }
                });
    }

    /**
     * A String goes to handleRemoteMessageText and a Map is used as is. Any other type is
     * converted by PushServiceManager.parseMessage. A null message, a lost context or a null
     * conversion result gives false.
     */
    public boolean handleRemoteMessage(Object message) {
        Map data;
        if (message == null) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            Logger.debug("Skip handling remote message due to lost of context.");
            return false;
        }
        if (message instanceof String) {
            return handleRemoteMessageText((String) message);
        }
        if (message instanceof Map) {
            try {
                data = (Map) message;
            } catch (Throwable e) {
                data = PushServiceManager.parseMessage(message);
            }
        } else {
            data = PushServiceManager.parseMessage(message);
        }

        if (data != null) {
            PushMessageHandler handler = new PushMessageHandler(context);
            return handler.handleMessage(data);
        }
        return false;
    }

    /**
     * A value of zero or less is replaced by 86400 seconds before it is stored.
     */
    public void setClickAttributionWindow(long seconds) {
        Context context = contextRef.get();
        if (context == null) return;
        if (seconds <= 0) {
            Logger.notice("Invalid attribution window. Use default value instead");
            seconds = 86400L;
        }
        SdkUtils.setLongPreference("clickAttributionWindow", seconds, context);
    }

    /**
     * As a field initializer, this is created before the constructor body runs. It records the
     * foreground flag on every state change and starts onForeground on each entry to the
     * foreground.
     */
    private final ApplicationStateDetector.StateListener foregroundListener =
            new ApplicationStateDetector.StateListener() {
                @Override
                public void onStateChanged(ApplicationStateDetector.AppState oldState,
                                           ApplicationStateDetector.AppState newState) {
                    inForeground = newState == ApplicationStateDetector.AppState.FOREGROUND;
                    if (newState == ApplicationStateDetector.AppState.FOREGROUND) {
                        onForeground();
                    }
                }
            };

    /**
     * Boolean.parseBoolean treats only "true" (in any case) as true. When both parameters are
     * true, line_uid and line_channel_id are overwritten with empty strings.
     */
    protected void handleNotFollowerParams(Uri uri) {
        String lineParam = uri.getQueryParameter("aiq_id_line_not_follower");
        if (lineParam != null) {
            putParam("line_not_follower", Boolean.parseBoolean(lineParam));
        }

        String qgParam = uri.getQueryParameter("qg_not_follower");
        if (qgParam != null) {
            putParam("qg_not_follower", Boolean.parseBoolean(qgParam));
        }

        if (Boolean.parseBoolean(lineParam) && Boolean.parseBoolean(qgParam)) {
            putParam("line_uid", "");
            putParam("line_channel_id", "");
        }
    }

    /**
     * Line attribution runs only after handleLineUid stored both ids. The not-follower parameters
     * are always processed last, so they can blank the ids that were just stored.
     */
    public void handleDeepLink(String deepLink) {
        Uri uri = Uri.parse(deepLink);
        if (uri == null) {
            return;
        }
        if (handleLineUid(uri))
            handleLineAttribution(uri);
        handleNotFollowerParams(uri);
    }

    public <E> void setAttribute(String key, E value) {
        setParamChecked(key, value);
    }

    /**
     * Both parameters must be present and non-blank after trimming; the trimmed values are what
     * get stored.
     */
    protected boolean handleLineUid(Uri uri) {
        String id = uri.getQueryParameter("_lnuid");
        String channelId = uri.getQueryParameter("_lnchid");
        if (id == null || channelId == null) {
            return false;
        }
        id = id.trim();
        channelId = channelId.trim();
        if (id.isEmpty() || channelId.isEmpty()) {
            return false;
        }
        putParam("line_uid", id);
        putParam("line_channel_id", channelId);
        return true;
    }

    /**
     * Returns false for null data or a lost context; otherwise the handler's result decides.
     */
    public boolean handleRemoteMessageText(String data) {
        if (data == null) {
            return false;
        }
        Context context = contextRef.get();
        if (context == null) {
            Logger.debug("Skip handling remote message due to lost of context.");
            return false;
        }
        PushMessageHandler handler = new PushMessageHandler(context);
        return handler.handleText(data);
    }

    /**
     * Skips name validation and attribution; the node goes straight to the DataStore.
     */
    public void enqueueEvent(JSONObject data) {
        scheduler.trackEvent(data);
    }

    /**
     * Recorded as a qg_exception event, with the error JSON as its parameters.
     */
    public void logException(JSONObject error) {
        trackEventWithFlags("qg_exception", error, null, null, true);
    }

    public void trackEvent(String eventName) {
        trackEventWithFlags(eventName, null, null, null, true);
    }

    /**
     * An impression is tracked when an items array is present and either has at least one entry or
     * the expType is "no_rec". Missing ids become empty strings through optString.
     */
    void trackRecommendationImpression(JSONObject result) {
        if (result == null) return;

        try {
            JSONObject parameters = new JSONObject();
            parameters.put("scenario_id", result.optString("scenarioId"))
                    .put("model_id", result.optString("modelId"))
                    .put("recommendation_id", result.optString("recId"));

            JSONArray items = result.optJSONArray("items");
            String expType = result.optString("expType");
            if (items != null && (items.length() >= 1 || "no_rec".equals(expType))) {
                trackEventWithParams("recommendation_impression", parameters);
            }
        } catch (JSONException e) {
            Logger.warn(e, "Error getting recommendation parameters");
        }
    }

    public void processPending(JSONObject data) {
        scheduler.setUserDetails(data);
    }

    public void flushEvents() {
        scheduler.flush();
    }

    /**
     * A value of zero or less is replaced by 3600 seconds before it is stored.
     */
    public void setAttributionWindow(long seconds) {
        Context context = contextRef.get();
        if (context == null) return;
        if (seconds <= 0) {
            Logger.notice("Invalid attribution window. Use default value instead");
            seconds = 3600L;
        }
        SdkUtils.setLongPreference("attributionWindow", seconds, context);
    }

    /**
     * A new resolver is built on each call, so the result reflects the consent stored at that
     * moment.
     */
    public ConsentState getConfig() {
        return new ConsentResolver(configStore).resolve();
    }

    public void onActivityResumed(Activity activity) {
        // Depends on tracker having been created by initialize or fetchServerData.
        tracker.hideInAppOn(activity);
    }

    /**
     * The expected format is "<id>.click". For "12345.click", id 12345 is saved as both the last
     * clicked and the last delivered notification with the current time, so the
     * notification_clicked event tracked next already carries it as lastClkdNotId. Then
     * qg_line_click is tracked with the URL and every non-blank UTM parameter. "12345.open" is
     * ignored, and "abc.click" is logged as a NumberFormatException with nothing tracked.
     */
    protected void handleLineAttribution(Uri uri) {
        try {
            String attribution = uri.getQueryParameter("aiqua_attr");
            if (attribution == null || attribution.trim().isEmpty()) {
                return;
            }

            String[] parts = attribution.split("\\.");
            // Only the first two dot-separated parts are checked, so "12345.click.x" is also
            // accepted.
            if (parts.length < 2 || parts[0].trim().isEmpty()) {
                return;
            }
            if (!parts[1].equalsIgnoreCase("click")) {
                return;
            }

            long notificationId = Long.parseLong(parts[0]);
            if (contextRef.get() != null) {
                SdkUtils.setLastClickNotificationTime(contextRef.get(), notificationId);
                SdkUtils.setLastNotificationTime(contextRef.get(), notificationId);
            }

            JSONObject parameters = new JSONObject();
            parameters.put("notificationId", notificationId);
            trackEventWithParams("notification_clicked", parameters);

            JSONObject lineData = new JSONObject();
            lineData.put("url", uri.toString());
            for (String key : TrackingConstants.utmKeys) {
                String value = uri.getQueryParameter(key);
                if (value != null && !value.trim().isEmpty()) {
                    lineData.put(key, value);
                }
            }
            trackEventWithParams("qg_line_click", lineData);
        } catch (JSONException e) {
            Logger.error(e, "error in handle Line URL");
        } catch (NumberFormatException e) {
            Logger.error(e, "Notification ID can not be converted to long");
        }
    }

    public void attachWebView(WebView webView) {
        Context context = contextRef.get();
        if (context == null) return;
        // Registers the bridge under the JavaScript name aiqMobileSdk.
        WebViewBridge.register(context, webView, "aiqMobileSdk");
    }

    /**
     * On success, the steps run in this order: in-app payload, geofences, exit push, then the
     * callback. A failure is only logged and the callback is not called, so onForeground's
     * launch-campaign matching does not run after a failed fetch.
     */
    public void fetchServerData(Boolean konsent, Boolean apply, final Callback callback) {
        Context context = contextRef.get();
        if (context == null) return;
        final Application application = (Application) context.getApplicationContext();
        initTracker(application);
        UserServerClient fetcher = new UserServerClient(application, httpClient);
        fetcher.fetchUser(
                konsent,
                apply,
                new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject data) {
                        tracker.processInAppPayload(data);
                        new GeofenceManager(application).updateFromJson(data);
                        handleExitPush(data);
                        if (callback != null) {
                            callback.onComplete();
                        }
                        return null;
                    }
                },
                new Function1<Throwable, Unit>() {
                    @Override
                    public Unit invoke(Throwable error) {
                        Logger.warn("User server fetching error %s, using cache data", error);
                        return null;
                    }
                });
    }

    public void trackRecommendationClick(String scenarioId, long modelId, String productId, String recommendationId) {
        // All three strings must be non-empty and modelId must be positive; otherwise only a debug
        // line is logged.
        if (SdkUtils.hasText(scenarioId) && modelId > 0 && SdkUtils.hasText(productId) && SdkUtils.hasText(recommendationId)) {
            try {
                JSONObject parameters = new JSONObject();
                parameters.put("scenario_id", scenarioId)
                        .put("model_id", modelId)
                        .put("product_id", productId)
                        .put("recommendation_id", recommendationId);
                instance.trackEventWithParams("recommendation_clicked", parameters);
            } catch (JSONException e) {
                Logger.error(e, "Error Logging Recommendation Clicked");
            }
        } else {
            Logger.debug("Recommendation Clicked: invalid parameters");
        }
    }

    /**
     * Every attribute write in this class, including deep-link and push-enabled values, ends up in
     * the DataStore profile.
     */
    public <E> void putParam(String key, E value) {
        scheduler.setProfile(key, value);
    }

    public void getRecommendationByScenario(
            String scenarioId, JSONObject parameters, RecommendationCallback callback)
            throws JSONException {
        getRecommendation(scenarioId, null, parameters, callback);
    }

    /**
     * Returns without calling the callback while the recommendation client is not ready. On a
     * result, the impression is tracked before the caller receives it.
     */
    public void getRecommendation(
            String scenarioId,
            String modelType,
            JSONObject parameters,
            RecommendationCallback callback)
            throws JSONException {
        if (recommendationClient == null) {
            Logger.notice(
                    "getRecommendationWithScenarioId() called while Example SDK is initializing "
                            + "or recommendation url is invalid");
            return;
        }
        recommendationClient.fetch(
                scenarioId,
                modelType,
                parameters,
                new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject result) {
                        trackRecommendationImpression(result);
                        callback.onResult(result);
                        return null;
                    }
                });
    }

    public void trackEventWithParams(String eventName, JSONObject parameters) {
        trackEventWithFlags(eventName, parameters, null, null, true);
    }

    public void trackEventWithValue(String eventName, JSONObject parameters, Double value) {
        trackEventWithFlags(eventName, parameters, value, null, true);
    }

    public void trackEventWithCurrency(
            String eventName, JSONObject parameters, Double value, String currencyCode) {
        trackEventWithFlags(eventName, parameters, value, currencyCode, true);
    }

    /**
     * The event queue starts first. The session store is opened before the DataStore, which needs
     * it. On API 26 and above, the sound cache is cleared and default channels are ensured.
     * Finally, a CrashHandler is installed as the process-wide default uncaught exception handler,
     * replacing whatever handler was set before.
     */
    private AiquaSdk(Context context, RestCallback httpClient) {
        contextRef = new WeakReference<>(context);
        this.httpClient = httpClient;
        initialized = true;
        eventQueue = EventQueue.obtain(context);
        eventQueue.start();

        sessionTracker = EventStore.obtain(context);
        sessionTracker.open();
        scheduler = new DataStore(context, httpClient, 5L, 15L, sessionTracker);
        configStore = new ConsentProviderImpl(context);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            MediaCache.clearSoundCache(context);
            NotificationManagerHelper.getInstance(context).ensureDefaultChannels();
        }
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(contextRef.get()));
    }
}
