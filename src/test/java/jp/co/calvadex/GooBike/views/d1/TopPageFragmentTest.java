/*
 * Each test starts the whole program with AppRun.startProgram, waits for the top page and checks
 * one part of it against the stub server's JSON. The parts are the bike count, the maker and
 * body-type grids, the news feeds, keyword search, the region and maintenance grids, and a failing
 * server. The helpers newest and count derive expected values from the stub data or the adapters.
 * The helpers row and tile force or inspect recycler layout so that child views can be read. start
 * sets the main field, which later steps use to find the current fragment and to press back.
 */
package jp.co.calvadex.GooBike.views.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.manager.PreferenceStore;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.b1.ClientAfterSalesPrefFragment;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

/**
 * The top page as the program reaches it from its start (splash, main screen), fed by the stub
 * server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopPageFragmentTest {

    /**
     * Tests read expected values from this rule's data(), and aFailingServer switches it to
     * failing before the program starts.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    private MainActivity main;

    /**
     * The wait for a non-empty count is the sign that the count request has answered. A failing
     * server still ends with "0台", so the wait passes in that case too.
     */
    private TopPageFragment start() throws Exception {
        main = (MainActivity) AppRun.startProgram();
        StubServerRule.await("top page", () -> AppRun.current(main) instanceof TopPageFragment);
        TopPageFragment top = (TopPageFragment) AppRun.current(main);
        StubServerRule.await("bike count", () -> top.tvAmount.getText().length() > 0);
        return top;
    }

    private static int count(RecyclerView list) {
        // It returns -1 when there is no adapter yet, which keeps "not loaded" apart from an empty
        // list. Waits on count > 0 treat -1 as not ready, and loops up to count run zero times.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    /** The row's view at the position, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // The list is measured at exactly 480 px wide and at most 4000 px high, then laid out at
        // the origin so that rows up to that height get bound holders. Callers must ask only for
        // positions that fit in that layout.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The grid's tile of that title as the page lays it out, or null when the grid leaves it out. */
    private static View tile(RecyclerView grid, int title, String text) {
        // Only children the grid has already laid out are scanned; the grid's own layout is never
        // forced here.
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (text.equals(((TextView) tile.findViewById(title)).getText().toString())) {
                // A matching tile that has zero height or reaches below the grid's bottom counts
                // as not shown. This lets an await keep polling until the tile is fully laid out.
                return tile.getHeight() > 0 && tile.getBottom() <= grid.getHeight() ? tile : null;
            }
        }
        return null;
    }

    /** The titles of the feed's items, newest first. */
    private List<String> newest(String feed, int limit) {
        // The items are copied into a list so they can be sorted by their date strings, compared
        // as text in descending order.
        List<JsonElement> items = new ArrayList<>();
        stub.server.data().getAsJsonObject("feeds").getAsJsonObject(feed).getAsJsonArray("items").forEach(items::add);
        items.sort(Comparator.comparing((JsonElement item) -> item.getAsJsonObject().get("date").getAsString()).reversed());
        List<String> titles = new ArrayList<>();
        // At most limit titles are taken. With 5 items and a limit of 3 the result has 3 titles;
        // with 2 items it has both.
        for (JsonElement item : items.subList(0, Math.min(limit, items.size()))) {
            titles.add(item.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /**
     * Each row is laid out through row before its title is read.
     */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < count(list); i++) {
            titles.add(((TextView) row(list, i).findViewById(R.id.magazinesTitle)).getText().toString());
        }
        return titles;
    }

    private Squeeze squeezeOf(ExhaustFragment exhaust) {
        // The step receives its search as a JSON string under param_squeeze, which is parsed back
        // into a Squeeze with Gson.
        return new Gson().fromJson(exhaust.getArguments().getString("param_squeeze"), Squeeze.class);
    }

    @Test
    public void startShowsTheMakersBodyTypesRegionsAndBikeCountOfTheServer() throws Exception {
        TopPageFragment top = start();
        StubServerRule.await("makers and body types", () -> count(top.rcMaker) > 0 && count(top.rcType) > 0);

        int bikes = stub.server.data().getAsJsonArray("bikes").size();
        // The expected text is the number of stub bikes followed by the top_count_suffix string.
        // Twelve bikes, for example, give "12" plus the suffix.
        assertEquals(bikes + main.getString(R.string.top_count_suffix), top.tvAmount.getText().toString());

        // The set removes repeated maker ids, so bikes of makers A, A and B give 2 tiles, plus the
        // all-makers tile for 3.
        Set<String> makersWithBikes = new HashSet<>();
        for (JsonElement bike : stub.server.data().getAsJsonArray("bikes")) {
            makersWithBikes.add(bike.getAsJsonObject().get("maker_id").getAsString());
        }
        // the makers that have bikes, then the all-makers tile
        assertEquals(makersWithBikes.size() + 1, count(top.rcMaker));
        // the server's body types, then the kickboard and moped tiles
        JsonArray types = stub.server.data().getAsJsonArray("body_types");
        assertEquals(types.size() + 2, count(top.rcType));
        // The 8 region tiles do not come from stub data.
        assertEquals(8, count(top.rcPref));
        // the top banner of the server's banner file, fetched as the app came to the foreground
        StubServerRule.await("top banner", () -> top.mImgAds.isShown() && top.mImgAds.getDrawable() != null);
        // each maker and body type shows the picture its data names
        assertNotNull(((ImageView) row(top.rcMaker, 0).findViewById(R.id.maker_image)).getDrawable());
        // Every body-type row is forced into layout, so the loop covers positions that the screen
        // itself might not yet have bound.
        for (int i = 0; i < count(top.rcType); i++) {
            assertNotNull("body type " + i, ((ImageView) row(top.rcType, i).findViewById(R.id.item_image)).getDrawable());
        }
    }

    @Test
    public void newsAndTestDriveTabsShowTheNewestItemsOfTheirFeeds() throws Exception {
        TopPageFragment top = start();
        // Child fragment 0 is the news tab. The second tab's fragment is read at index 1 only
        // after that tab has been selected.
        TopNewsListFragment news = (TopNewsListFragment) top.getChildFragmentManager().getFragments().get(0);
        StubServerRule.await("news", () -> news.rcMagazines != null && count(news.rcMagazines) > 0);
        // The feeds are keyed by path, and the tab shows the three newest items of its feed.
        assertEquals(newest("/news/rss/news.xml", 3), titles(news.rcMagazines));
        assertEquals(View.GONE, news.dialogProgress.getVisibility());
        assertEquals(View.VISIBLE, top.mLayoutMagazines.getVisibility());

        StubServerRule.nextTap();
        // Selecting the tab creates the second child fragment and triggers its feed request.
        top.mViewPagerTab.getTabAt(1).select();
        TopTestDriveImpressionListFragment drive = (TopTestDriveImpressionListFragment) top.getChildFragmentManager().getFragments().get(1);
        StubServerRule.await("test drives", () -> drive.rcMagazines != null && count(drive.rcMagazines) > 0);
        assertEquals(newest("/news/rss/impression.xml", 3), titles(drive.rcMagazines));
    }

    @Test
    public void keywordSearchOpensTheResultListForThatKeyword() throws Exception {
        TopPageFragment top = start();
        StubServerRule.nextTap();
        top.edtSearch.setText("CB400");
        // dispatchKeyEvent returns true only when the box handles Enter, so this asserts that the
        // search was taken.
        assertTrue(top.edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));

        StubServerRule.await("result list", () -> AppRun.current(main) instanceof BikeListBaseFragment
                && AppRun.current(main).getView() != null);
        ViewPager pager = ((PagerContainer) AppRun.current(main).getView()
                .findViewById(R.id.bike_list_pager_container)).getViewPager();
        int matching = 0;
        for (JsonElement bike : stub.server.data().getAsJsonArray("bikes")) {
            // The match is a case-sensitive substring test on syasyu_name.
            if (bike.getAsJsonObject().get("syasyu_name").getAsString().contains("CB400")) matching++;
        }
        // The lambda below needs an effectively final value, and matching changes inside the loop,
        // so the count is copied first.
        int expected = matching;
        // The result list's total under INITIAL_SQUEEZE_NO_ALL must equal the number of matching
        // stub bikes.
        StubServerRule.await("keyword results", () -> pager.getAdapter() != null
                && ((HistoryPagerAdapter) pager.getAdapter()).getTotalCount(AppConst.INITIAL_SQUEEZE_NO_ALL) == expected);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void clearEmptiesTheKeywordAndEnterOnAnEmptyKeywordIsLeftToTheBox() throws Exception {
        TopPageFragment top = start();
        top.edtSearch.setText("CB400");
        // The page is settled after the text change, so the clear button is read in the state the
        // new text gives it.
        AppRun.settle();
        View clear = top.getView().findViewById(R.id.search_clear);
        assertEquals("クリア", BikeListBaseFragmentTest.word(clear));
        AppRun.touch(top.getView(), clear);
        assertEquals("", top.edtSearch.getText().toString());
        // Once the box is empty, the clear button hides itself.
        assertEquals(View.GONE, clear.getVisibility());
        StubServerRule.nextTap();
        // Enter on the empty box must not leave the top page, as the check after settling shows.
        top.edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRun.settle();
        assertTrue(AppRun.current(main) instanceof TopPageFragment);
    }

    @Test
    public void tappingAMakerOrABodyTypeOpensTheNextSearchStepForIt() throws Exception {
        TopPageFragment top = start();
        StubServerRule.await("makers and body types", () -> count(top.rcMaker) > 0 && count(top.rcType) > 0);
        // This relies on the first maker tile being the first maker in the stub data.
        String maker = stub.server.data().getAsJsonArray("makers").get(0).getAsJsonObject().get("maker_id").getAsString();
        row(top.rcMaker, 0).performClick();
        StubServerRule.await("displacement step", () -> AppRun.current(main) instanceof ExhaustFragment);
        assertEquals(Collections.singletonList(maker), squeezeOf((ExhaustFragment) AppRun.current(main)).getMakerId());

        main.onBackPressed();
        // the top page takes a new tap a second after the last
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubServerRule.await("top page", () -> AppRun.current(main) instanceof TopPageFragment);
        String type = stub.server.data().getAsJsonArray("body_types").get(0).getAsJsonObject().get("type_id").getAsString();
        row(top.rcType, 0).performClick();
        StubServerRule.await("displacement step", () -> AppRun.current(main) instanceof ExhaustFragment);
        assertEquals(Collections.singletonList(type), squeezeOf((ExhaustFragment) AppRun.current(main)).getTypeId());

        // the all-makers tile opens the maker list instead
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        StubServerRule.await("top page", () -> AppRun.current(main) instanceof TopPageFragment);
        // The last maker tile is the all-makers tile.
        row(top.rcMaker, count(top.rcMaker) - 1).performClick();
        StubServerRule.await("maker list", () -> AppRun.current(main) instanceof SearchVehicleTypeConfigurationFragment);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void tappingARegionOrAMaintenanceMenuOpensItsPrefectureStep() throws Exception {
        TopPageFragment top = start();
        // the last regions and menus are laid out on a phone too
        StubServerRule.await("九州 tile", () -> tile(top.rcPref, R.id.prefecture_title, "九州") != null);
        tile(top.rcPref, R.id.prefecture_title, "九州").performClick();
        StubServerRule.await("prefecture step", () -> AppRun.current(main) instanceof PrefecturalRoadFragment);
        // The region's name is passed to the prefecture step under the area argument.
        assertEquals("九州", AppRun.current(main).getArguments().getSerializable("area"));
        // the region's prefectures come ticked: deciding lists the bikes of 福岡県
        StubServerRule.await("prefecture list", () -> ((ListView) main.findViewById(R.id.prefListView)).getAdapter() != null);
        // The decision button is already enabled, because the region's prefectures come ticked.
        assertTrue(main.findViewById(R.id.prefDecisionMakerBtn).isEnabled());
        main.findViewById(R.id.clearImageButton).performClick();
        StubServerRule.await("result list", () -> AppRun.current(main) instanceof BikeListBaseFragment);
        // The stored search holds only the prefecture code 40.
        assertEquals(Collections.singletonList("40"),
                PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL).getPrefC());

        // The first back press leaves the result list and the second leaves the prefecture step.
        main.onBackPressed();
        main.onBackPressed();
        StubServerRule.await("top page", () -> AppRun.current(main) instanceof TopPageFragment);
        StubServerRule.nextTap();
        // This switches the top page to maintenance mode, which lays out the region and menu grids
        // checked below.
        main.findViewById(R.id.ll_client_maintenance).performClick();
        StubServerRule.await("板金・塗装 tile", () -> tile(top.rcMenuClientMaintenance, R.id.menu_title, "板金・塗装") != null);
        View menu = tile(top.rcMenuClientMaintenance, R.id.menu_title, "板金・塗装");
        menu.performClick();
        StubServerRule.await("shop prefecture step", () -> AppRun.current(main) instanceof ClientAfterSalesPrefFragment);
        // The chosen menu is passed on as a string under menu_data.
        assertTrue(AppRun.current(main).getArguments().getString("menu_data").contains("板金・塗装"));
        // Choosing a maintenance menu stores client tab type 1.
        assertEquals(1, (int) PreferenceStore.getInstance().getClientTabType());
    }

    @Test
    public void maintenanceModeShowsTheRegionAndMenuGrids() throws Exception {
        TopPageFragment top = start();
        StubServerRule.nextTap();
        main.findViewById(R.id.ll_client_maintenance).performClick();
        // Maintenance mode shows its own view in place of the scroll view.
        assertEquals(View.VISIBLE, top.viewClientMaintenance.getVisibility());
        assertEquals(View.GONE, top.scrollView.getVisibility());
        // The counts of 8 regions and 10 menus do not come from stub data.
        assertEquals(8, count(top.rcPrefClientMaintenance));
        assertEquals(10, count(top.rcMenuClientMaintenance));
    }

    @Test
    public void aFailingServerShowsNoCountAndNoNews() throws Exception {
        // The server is set to fail before start, so every request from launch onward fails.
        StubServerRule.fail();
        TopPageFragment top = start();
        assertEquals("0台", top.tvAmount.getText().toString());
        // The maker grid never receives an adapter.
        assertEquals(null, top.rcMaker.getAdapter());
        // The news block is hidden only after its request has failed, so the test waits for it.
        StubServerRule.await("news block hidden", () -> top.mLayoutMagazines.getVisibility() == View.GONE);
    }
}
