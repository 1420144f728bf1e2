/*
 * Runs the Twitter sign-in and tweet flow end to end against a local StubServer. twitter4j's OAuth
 * and REST URLs are pointed at the server through system properties, TwitterOAuthActivity loads
 * the authorize page into its WebView, and the callback URL is handed to the WebViewClient as a
 * redirect would deliver it. await waits for background work by idling the main looper in steps.
 * The steps share the "Twitter_seting" preferences, cleared before each test, and the server's
 * list of posts, which tests compare against its size before acting.
 */
package jp.co.calvadex.GooBike.twitter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.function.BooleanSupplier;

import jp.co.calvadex.GooBike.R;
import stubserver.StubServer;
import stubserver.TwitterStub;

@RunWith(RobolectricTestRunner.class)
public class TwitterOAuthActivityTest {
    /**
     * Index i of this array pairs with index i of the paths array in startServer, so the two must
     * keep the same order.
     */
    private static final String[] PROPERTIES = {"twitter4j.oauth.requestTokenURL",
            "twitter4j.oauth.authorizationURL", "twitter4j.oauth.accessTokenURL", "twitter4j.restBaseURL"};
    private static StubServer server;
    private static String base;
    private Application app;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new StubServer();
        // start(0) lets the server pick a port; the paths are appended to base directly, so base
        // must end with '/'.
        base = server.start(0);
        String[] paths = {"oauth/request_token", "oauth/authorize", "oauth/access_token", "1.1/"};
        for (int i = 0; i < PROPERTIES.length; i++) {
            System.setProperty(PROPERTIES[i], base + paths[i]);
        }
    }

    @AfterClass
    public static void stopServer() {
        for (String property : PROPERTIES) {
            // Clearing the properties after the class keeps later test classes in the same JVM
            // from reaching a stopped server.
            System.clearProperty(property);
        }
        server.stop();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the cleared state is in place before the activity reads
        // it.
        app.getSharedPreferences("Twitter_seting", Context.MODE_PRIVATE).edit().clear().commit();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, alternating main-looper idling with
        // sleeps so that results posted back from background threads get run.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The condition is checked again after the loop, so a timeout fails here as a plain
        // assertion.
        assertTrue(condition.getAsBoolean());
    }

    private Intent shareIntent() {
        return new Intent(app, TwitterOAuthActivity.class)
                .putExtra("callback", "gbapp://twitter")
                .putExtra("consumer_key", "ck")
                .putExtra("consumer_secret", "cs")
                .putExtra("car_name", "CB400SF")
                .putExtra("pc_url", "https://bikes.example/bike/stock_1/");
    }

    /** Signs in through the stand-in the way the web view does; returns the tweet screen's intent. */
    private Intent signIn() throws Exception {
        TwitterOAuthActivity activity = Robolectric.buildActivity(TwitterOAuthActivity.class, shareIntent()).setup().get();
        WebView web = (WebView) shadowOf(activity).getContentView();
        // The sign-in page only loads after the request token comes back from the server, hence
        // the wait.
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        String signInPage = shadowOf(web).getLastLoadedUrl();
        assertTrue(signInPage.startsWith(base + "oauth/authorize?oauth_token="));

        // The test fetches the authorize page itself, with redirects off, so the callback carrying
        // token and verifier can be read from the Location header.
        HttpURLConnection page = (HttpURLConnection) new URL(signInPage).openConnection();
        page.setInstanceFollowRedirects(false);
        String callback = page.getHeaderField("Location");
        assertTrue(callback.startsWith("gbapp://twitter?"));
        // Passing the callback URL to onPageStarted is how the activity notices the redirect; it
        // then exchanges the token and finishes with RESULT_OK.
        shadowOf(web).getWebViewClient().onPageStarted(web, callback, null);
        await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The tweet screen's intent is returned unstarted so that the caller can build
        // SendTweetActivity from it.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SendTweetActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void signInStoresTheTokenAndTheTweetGoesOutWithItsImage() throws Exception {
        Intent tweet = signIn();
        SharedPreferences prefs = app.getSharedPreferences("Twitter_seting", Context.MODE_PRIVATE);
        // After sign-in the preferences hold status "available" and the screen name the server
        // reports.
        assertEquals("available", prefs.getString("twitter_status", ""));
        assertEquals("bike_fan", prefs.getString("screen_name", ""));

        // The server lives for the whole class, so posts are counted relative to this baseline.
        int before = server.twitter().getPosts().size();
        SendTweetActivity activity = Robolectric.buildActivity(SendTweetActivity.class, tweet).setup().get();
        EditText text = activity.findViewById(R.id.a6_tweet_body);
        // The body is prefilled as car name, space, newline, URL, hashtag and a trailing space,
        // and the posted text must match it exactly.
        assertEquals("CB400SF \nhttps://bikes.example/bike/stock_1/ #グーバイク ", text.getText().toString());
        activity.findViewById(R.id.a6_tweet_send_button).performClick();
        await(activity::isFinishing);

        List<TwitterStub.Post> posts = server.twitter().getPosts();
        assertEquals(before + 1, posts.size());
        TwitterStub.Post post = posts.get(posts.size() - 1);
        assertEquals("CB400SF \nhttps://bikes.example/bike/stock_1/ #グーバイク ", post.text);
        assertNotNull(post.image);
        // Only the first two bytes of the uploaded image are compared, against fixed values.
        assertEquals((byte) 0xFF, post.image[0]);
        assertEquals((byte) 0xD8, post.image[1]);
    }

    @Test
    public void aFailedTokenExchangeClosesWithoutOpeningTheTweetScreen() throws Exception {
        TwitterOAuthActivity activity = Robolectric.buildActivity(TwitterOAuthActivity.class, shareIntent()).setup().get();
        WebView web = (WebView) shadowOf(activity).getContentView();
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        // A verifier the service does not know: the token request fails.
        shadowOf(web).getWebViewClient().onPageStarted(web, "gbapp://twitter?oauth_token=old&oauth_verifier=old", null);
        await(activity::isFinishing);
        // A failed exchange finishes with RESULT_CANCELED and starts no tweet screen.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyTweetIsRefusedAndSignInStartsOver() throws Exception {
        Intent tweet = signIn();
        int before = server.twitter().getPosts().size();
        SendTweetActivity activity = Robolectric.buildActivity(SendTweetActivity.class, tweet).setup().get();
        ((EditText) activity.findViewById(R.id.a6_tweet_body)).setText("");
        // With an empty body, sending must post nothing, clear the stored oauth_token and restart
        // sign-in.
        activity.findViewById(R.id.a6_tweet_send_button).performClick();
        await(activity::isFinishing);

        assertEquals(before, server.twitter().getPosts().size());
        assertEquals("", app.getSharedPreferences("Twitter_seting", Context.MODE_PRIVATE).getString("oauth_token", ""));
        // The activity started next must be TwitterOAuthActivity, so the user signs in again.
        Intent again = shadowOf(activity).getNextStartedActivity();
        assertEquals(TwitterOAuthActivity.class.getName(), again.getComponent().getClassName());
    }
}
