/*
 * Drives the application's foreground hook directly and then waits for the banner fetch to fill
 * its per-screen getters. The banners come from the stub server's data, which a test may edit
 * before triggering the fetch.
 */
package app.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import app.model.NamedImage;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.AppRun;

/**
 * Banners: when the app comes to the foreground, GooBikeApplication has BannerController
 * fetch the banner set from the server and keeps each banner under its screen's slot.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerControllerTest {

    @Rule
    public final AppRun run = new AppRun();

    /** What ProcessLifecycleOwner tells the application when its first activity starts. */
    private static void comeToForeground(GooBikeApplication app) {
        // Calls onStart by hand with the process lifecycle owner instead of starting an activity.
        app.onStart(ProcessLifecycleOwner.get());
    }

    @Test
    public void foregroundFetchesEachScreensBanner() throws Exception {
        GooBikeApplication app = (GooBikeApplication) RuntimeEnvironment.getApplication();
        comeToForeground(app);

        // The wait requires both the top and shop-detail slots to hold an image. Bike-list-middle
        // is then read without its own wait, because the test expects one fetch to fill every
        // slot.
        assertTrue(AppRun.waitFor(() -> app.getTopData() != null && app.getTopData().getImage() != null
                && app.getShopDetailData() != null && app.getShopDetailData().getImage() != null));
        NamedImage top = app.getTopData();
        assertEquals("top", top.getName());
        assertTrue(top.getLink().endsWith("/campaign/top"));
        assertEquals("shop_detail", app.getShopDetailData().getName());
        assertTrue(app.getBikeListMiddleData().getLink().endsWith("/campaign/bike_list_middle"));
    }

    @Test
    public void slotMissingFromTheSetGetsAnEmptyBanner() throws Exception {
        // Removing top from the server's banner data before the fetch makes the answer lack that
        // slot.
        JsonObject banners = run.server.data().getAsJsonObject("banners");
        banners.remove("top");
        GooBikeApplication app = (GooBikeApplication) RuntimeEnvironment.getApplication();
        comeToForeground(app);

        // The shop-list image marks the fetch as done. At that point top must exist with a null
        // image and an empty link rather than staying null.
        assertTrue(AppRun.waitFor(() -> app.getTopData() != null && app.getShopListData() != null
                && app.getShopListData().getImage() != null));
        assertNull(app.getTopData().getImage());
        assertEquals("", app.getTopData().getLink());
        assertNotNull(app.getShopListData().getImage());
    }
}
