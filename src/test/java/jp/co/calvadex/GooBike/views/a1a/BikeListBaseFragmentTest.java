package jp.co.calvadex.GooBike.views.a1a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import app.manager.PreferenceStore;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.AppRun;
import stubserver.StubServer;

/**
 * The result list as a deep link opens it from the app's start: the stub server's bikes of one
 * model under "all results", one tab per saved search and the favourites and history tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeListBaseFragmentTest {

    private AppRun run;
    private StubServer server;

    @Before
    public void startServer() throws Exception {
        run = new AppRun();
        server = run.server;
    }

    @After
    public void stopServer() {
        run.stop();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("not done in time", done.getAsBoolean());
    }

    private static BikeListBaseFragment listOf(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeListBaseFragment) return (BikeListBaseFragment) fragment;
        }
        return null;
    }

    @Test
    public void aModelSearchListsThatModelsBikesUnderAllResults() throws Exception {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("goobike://menu/bikesearch?syasyu_id=101"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        await(() -> listOf(activity) != null && listOf(activity).getView() != null);
        BikeListBaseFragment list = listOf(activity);
        ViewPager pager = list.getView().findViewById(jp.co.calvadex.GooBike.R.id.bike_list_pager_container) == null
                ? null : ((jp.co.calvadex.GooBike.views.view.PagerContainer) list.getView()
                .findViewById(jp.co.calvadex.GooBike.R.id.bike_list_pager_container)).getViewPager();
        assertNotNull(pager);
        await(() -> pager.getAdapter() != null);

        int expected = 0;
        for (JsonElement bike : server.data().getAsJsonArray("bikes")) {
            if (bike.getAsJsonObject().get("syasyu_id").getAsInt() == 101) expected++;
        }
        int all = expected;
        await(() -> ((HistoryPagerAdapter) pager.getAdapter()).getTotalCount(AppConst.INITIAL_SQUEEZE_NO_ALL) == all);
        assertEquals(PreferenceStore.getInstance().getSqueezeMap().size(), pager.getAdapter().getCount());
        assertEquals("お気に入り", String.valueOf(pager.getAdapter().getPageTitle(0)));
        assertEquals("閲覧履歴", String.valueOf(pager.getAdapter().getPageTitle(pager.getAdapter().getCount() - 1)));
    }
}
