/*
 * Drives MainActivity under Robolectric with the AppRun rule, whose stub server holds JSON data
 * that each test edits before the activity starts. Helpers write a maintenance window as
 * twelve-digit yyyyMMddHHmm numbers. Tests then wait for the fragment the activity shows: the top
 * page, the maintenance screen, a shop detail, the side menu, or a web page. Deep-link tests pass
 * ACTION_VIEW intents and expect unrecognised links to finish MainActivity and start the splash
 * instead. Menu tests fix the screen at 360x740dp so on-screen rectangles can be compared.
 */
package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Rect;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.maintenance.MaintenanceFragment;

/**
 * Start, maintenance, deep links and the side menu on MainActivity,
 * against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Rule
    public final AppRun run = new AppRun();

    /**
     * Shifts the clock by the given minutes and formats it as a yyyyMMddHHmm number, which gives
     * twelve digits. For example, 60 becomes 3_600_000 ms. The long literal makes the product a
     * long before it is added to currentTimeMillis.
     */
    private static long minutesFromNow(int minutes) {
        return Long.parseLong(new SimpleDateFormat("yyyyMMddHHmm", Locale.JAPAN)
                .format(new Date(System.currentTimeMillis() + minutes * 60_000L)));
    }

    /**
     * Writes both ends of the window into the stub server's maintenance object. The tests call
     * this before startMain, so the window is in place when the activity starts.
     */
    private void maintenance(long start, long end) {
        JsonObject window = run.server.data().getAsJsonObject("maintenance");
        window.addProperty("start_date", start);
        window.addProperty("end_date", end);
    }

    private static MainActivity startMain(Intent intent) {
        return AppRun.start(MainActivity.class, intent);
    }

    private static Intent mainIntent() {
        return MainActivity.createIntent(RuntimeEnvironment.getApplication());
    }

    @Test
    public void laterStartGoesFromSplashToTopPage() throws Exception {
        PreferenceStore.getInstance().setFirstStart(true);
        SplashActivity splash = AppRun.start(SplashActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // followStarted returns the activity that the splash started; the cast fails if that is
        // not MainActivity.
        MainActivity main = (MainActivity) AppRun.followStarted(splash);
        assertNotNull(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof TopPageFragment));
        assertTrue(splash.isFinishing());
        // the SDK's config request from Application.onCreate reached the server, up before the app
        assertFalse(run.server.received("/mobile/YOUR_AIQUA_APP_ID.json").isEmpty());
        // No error-level log under the SDK's tag means its start-up raised no error on the way.
        assertTrue(ShadowLog.getLogsForTag("MinevelSdk").stream().noneMatch(log -> log.type == Log.ERROR));
    }

    @Test
    public void maintenanceWindowShowsMaintenanceScreen() {
        // The window runs from the current minute to one hour ahead, so the present falls inside
        // it.
        maintenance(minutesFromNow(0), minutesFromNow(60));
        MainActivity main = startMain(mainIntent());
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MaintenanceFragment));
        TextView title = main.findViewById(R.id.maintenance_title_text);
        assertEquals("メンテナンスのお知らせ", title.getText().toString());
    }

    @Test
    public void windowEndedOrMalformedKeepsTopPage() {
        // A window that ends at the current minute is expected to count as ended, so the top page
        // stays.
        maintenance(minutesFromNow(-60), minutesFromNow(0));
        MainActivity main = startMain(mainIntent());
        // Here the wait is a settle, not a waitFor. The claim is that no other screen replaces the
        // top page, so pending work must run before the check.
        AppRun.settle();
        assertTrue(AppRun.current(main) instanceof TopPageFragment);

        // Dividing the start by 10 leaves eleven digits instead of twelve, a malformed value. The
        // activity must still keep the top page even though the end is an hour away.
        maintenance(minutesFromNow(-60) / 10, minutesFromNow(60));
        MainActivity again = startMain(mainIntent());
        AppRun.settle();
        assertTrue(AppRun.current(again) instanceof TopPageFragment);
    }

    @Test
    public void unknownLinkRestartsThroughSplash() throws Exception {
        // The link's host names no handled screen. The activity finishes at once, and the next
        // activity it started must be the splash.
        MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("goobike://campaign/1"),
                RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(main.isFinishing());
        assertTrue(AppRun.followStarted(main) instanceof SplashActivity);
    }

    @Test
    public void aLinkWithoutHostAfterATopLinkRestartsThroughSplash() throws Exception {
        // Runs the top-link case first, so a MainActivity has already handled a link before this
        // one arrives.
        topLinkOpensTopPage();
        // With a single slash the Uri has no host and "/top" is only its path, so it is handled
        // like an unknown link.
        MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("goobike:/top"),
                RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(main.isFinishing());
        assertTrue(AppRun.followStarted(main) instanceof SplashActivity);
    }

    @Test
    public void topLinkOpensTopPage() {
        MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("goobike://menu/top"),
                RuntimeEnvironment.getApplication(), MainActivity.class));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof TopPageFragment));
    }

    @Test
    public void shopLinkOnAFreshInstallOpensThatShop() {
        MainActivity main = startMain(new Intent(Intent.ACTION_VIEW, Uri.parse("goobike://shopdetail/1003"),
                RuntimeEnvironment.getApplication(), MainActivity.class));
        // The wait also needs the shop name to be filled, because the fragment shows before its
        // data arrives.
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof ClientDetailFragment
                && ((TextView) main.findViewById(R.id.b5_client_nm)).getText().length() > 0));
        // The expected name comes from the third entry of the server's shops array, so the check
        // follows the stub data rather than a fixed string.
        assertEquals(run.server.data().getAsJsonArray("shops").get(2).getAsJsonObject().get("client_nm").getAsString(),
                ((TextView) main.findViewById(R.id.b5_client_nm)).getText().toString());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void menuButtonTogglesSideMenu() throws Exception {
        MainActivity main = startMain(mainIntent());
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        // Each entry that takes taps, scrolled into view under the menu's toolbar, is shown whole on the screen.
        View menu = AppRun.current(main).getView();
        View about = main.findViewById(R.id.informationButton);
        ViewGroup entries = (ViewGroup) about.getParent();
        Rect screen = new Rect();
        // The menu's on-screen rectangle is taken once, before any scrolling, as the frame that
        // every entry must land inside.
        menu.getGlobalVisibleRect(screen);
        for (int i = 0; i < entries.getChildCount(); i++) {
            View entry = entries.getChildAt(i);
            // Only children that take taps are checked; other children of the entries' parent are
            // skipped.
            if (!entry.isClickable()) continue;
            entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
            AppRun.settle();
            Rect shown = new Rect();
            // After scrolling, the visible part must be the entry's full, non-zero height, so no
            // toolbar or edge cuts it.
            assertTrue(entry.getGlobalVisibleRect(shown) && shown.height() == entry.getHeight() && entry.getHeight() > 0);
            assertTrue(screen.contains(shown));
        }
        // A notice is unread: its mark sits on the notices entry.
        View notices = main.findViewById(R.id.bikeInformationListButton);
        notices.requestRectangleOnScreen(new Rect(0, 0, notices.getWidth(), notices.getHeight()), true);
        AppRun.settle();
        Rect entry = new Rect();
        Rect mark = new Rect();
        // Both the notices entry and its unread mark must be visible before their rectangles are
        // compared.
        assertTrue(notices.getGlobalVisibleRect(entry) && main.findViewById(R.id.imageInformationUnread).getGlobalVisibleRect(mark));
        assertTrue(entry.contains(mark));
        about.requestRectangleOnScreen(new Rect(0, 0, about.getWidth(), about.getHeight()), true);
        AppRun.touch(menu, about);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof jp.co.calvadex.GooBike.views.information.InformationFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void communityEntryOpensItsWebPageWhenTheInstalledAppCannotBeLaunched() throws Exception {
        // Installed, but with no launcher activity (or disabled): the system gives no launch intent.
        PackageInfo community = new PackageInfo();
        community.packageName = "jp.co.calvadex.motocle";
        community.applicationInfo = new ApplicationInfo();
        community.applicationInfo.packageName = community.packageName;
        // Only the package manager's shadow knows the package, so the lookup finds it installed
        // but with nothing to launch.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(community);
        MainActivity main = startMain(mainIntent());
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        View entry = main.findViewById(R.id.motocleButton);
        entry.requestRectangleOnScreen(new Rect(0, 0, entry.getWidth(), entry.getHeight()), true);
        AppRun.settle();
        AppRun.touch(AppRun.current(main).getView(), entry);
        // The web-page fragment appears in place of another app being started.
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof CommonWebViewFragment));
    }
}
