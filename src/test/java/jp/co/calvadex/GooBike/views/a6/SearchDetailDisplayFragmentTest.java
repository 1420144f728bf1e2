package jp.co.calvadex.GooBike.views.a6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.manager.PreferenceStore;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

/**
 * A bike's detail, opened from a row of the result list (job 11): its data and photos, the
 * favourite star and the history entry, both kept across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchDetailDisplayFragmentTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.stop();
    }

    static ActivityController<MainActivity> startWith(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRun.settle();
        return controller;
    }

    static BikeListBaseFragment listOf(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BikeListBaseFragment && fragment.getView() != null) return (BikeListBaseFragment) fragment;
        }
        return null;
    }

    /** The pager of the result list, once its pages have arrived. */
    static ViewPager pagerOf(MainActivity activity) {
        assertTrue(AppRun.waitFor(() -> listOf(activity) != null));
        ViewPager pager = ((PagerContainer) listOf(activity).getView().findViewById(R.id.bike_list_pager_container)).getViewPager();
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        return pager;
    }

    /** The row view of the list page (row 0 is the count header). */
    static View row(ViewPager pager, int page, int row) {
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(page);
        return list.getAdapter().getView(row, null, list);
    }

    static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        AppRun.settle();
    }

    @Test
    public void detailShowsDataAndPhotosAndKeepsStarAndHistoryAcrossARestart() throws Exception {
        ActivityController<MainActivity> first = startWith("goobike://menu/bikesearch?syasyu_id=101");
        MainActivity main = first.get();
        ViewPager pager = pagerOf(main);
        // Newest first: B0001 (updated 12-10) before B0002.
        tap(row(pager, AppConst.INITIAL_SQUEEZE_NO_ALL, 1));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
        View detail = AppRun.current(main).getView();
        assertEquals("ホンダ CB400スーパーフォア ETC付 ワンオーナー", ((TextView) detail.findViewById(R.id.a6_detail_title)).getText().toString());
        assertEquals("62.8万円", ((TextView) detail.findViewById(R.id.a6_detail_hontai)).getText().toString());
        assertEquals("バイクショップ東京", ((TextView) detail.findViewById(R.id.a6_client_name)).getText().toString());
        assertEquals(3, ((ViewPager) detail.findViewById(R.id.pager)).getAdapter().getCount());
        assertTrue(PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getStockbikeId().contains("B0001"));

        ImageView star = detail.findViewById(R.id.a6_button_favorite);
        assertEquals(R.drawable.a6_favorite_star_empty, shadowOf(star.getDrawable()).getCreatedFromResId());
        tap(star);
        assertEquals(R.drawable.a6_favorite_star_full, shadowOf(star.getDrawable()).getCreatedFromResId());

        first.pause().stop().destroy();
        MainActivity again = startWith("goobike://menu/bookmark").get();
        ViewPager tabs = pagerOf(again);
        HistoryPagerAdapter pages = (HistoryPagerAdapter) tabs.getAdapter();
        assertTrue(AppRun.waitFor(() -> pages.getTotalCount(AppConst.INITIAL_SQUEEZE_NO_FAVORITE) == 1));
        assertEquals(0, tabs.getCurrentItem());
        assertEquals("B0001", ((ListView) pages.getListView(0)).getAdapter().getItem(1) == null ? null
                : ((app.list.BikeListItem) pages.getListView(0).getAdapter().getItem(1)).getStockbikeId());
        int history = pages.getCount() - 1;
        assertEquals(1, pages.getTotalCount(history));
    }
}
