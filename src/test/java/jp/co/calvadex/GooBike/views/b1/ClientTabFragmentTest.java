/*
 * Opens ClientTabFragment directly on a fresh MainActivity and checks its lists against
 * StubServerRule's shop data. Tab 0 lists sales shops for the prefecture and city saved in
 * PreferenceStore; tab 1 lists maintenance shops for the saved menu. Each test saves those
 * settings before open(), so they are in place when the tab loads. The find helper searches the
 * activity's fragments and child searches the tab's own. Other tests walk the prefecture and city
 * pickers to a reopened tab, and release a scrolled list to hide the footer and collapse the app
 * bar.
 */
package jp.co.calvadex.GooBike.views.b1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.word;
import static jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest.assertWord;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import app.manager.PreferenceStore;
import app.model.ClientInfo;
import app.model.MaintenanceMenuItem;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a8.MapFragment;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;
import jp.co.calvadex.GooBike.views.view.CustomObservableListView;

/**
 * The shop search (side menu: shop search) over the stub server's shops: the sales list for the
 * chosen prefecture and city, the maintenance list for the chosen menu, and the area pickers.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientTabFragmentTest {

    /**
     * The rule provides the server data and the await and nextTap helpers the tests use.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by open(); find reads it, so find works only after open.
     */
    private MainActivity activity;

    /**
     * The tab argument is 0 for the sales list and 1 for the maintenance list, as the tests use
     * it.
     */
    private ClientTabFragment open(int tab) throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClientTabFragment fragment = ClientTabFragment.newInstance(tab);
        activity.addFragment(fragment, 0);
        // Returns only once the fragment has a view; the string names the wait.
        StubServerRule.await("shop search", () -> fragment.getView() != null);
        return fragment;
    }

    /**
     * Returns the first fragment of the given type among the activity's top-level fragments, or
     * null. Fragments nested inside the tab are not searched; child does that.
     */
    private Fragment find(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    /**
     * The cast follows the isInstance check, so the returned value is of type T.
     */
    @SuppressWarnings("unchecked")
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * Gives -1 when no adapter is set yet, which await's row checks do not accept as loaded.
     * Footer views are subtracted: an adapter count of 2 with one footer gives 1 row.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getFooterViewsCount();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void salesTabListsTheShopsOfTheChosenPrefectureAndCity() throws Exception {
        // Saves both the prefecture and city codes and their names. The header text is checked
        // against the names below.
        PreferenceStore.getInstance().setClientPref("13");
        PreferenceStore.getInstance().setClientPrefArea("13104");
        PreferenceStore.getInstance().setClientAfterSalesPref("東京都");
        PreferenceStore.getInstance().setClientAfterSalesPrefArea("新宿区");
        ClientTabFragment tab = open(0);
        // Waits for the inner list fragment and at least one row, since both arrive after the tab
        // opens.
        StubServerRule.await("sales list", () -> child(tab, ClientListFragment.class) != null
                && rows(child(tab, ClientListFragment.class).listView) > 0);

        ListView list = child(tab, ClientListFragment.class).listView;
        assertEquals(1, rows(list));
        assertEquals("1001", ((ClientInfo) list.getAdapter().getItem(0)).getClientId());
        assertTrue(tab.tvPrefClient.getText().toString().endsWith("東京都  新宿区"));

        // the row's buttons show their words; a tap on the word does the button's job, and a tap
        // elsewhere on the row still opens the shop
        View row = list.getChildAt(0);
        // A touch on the shop's name, away from the buttons, opens the shop's detail.
        AppRun.touch(list, row.findViewById(R.id.client_name));
        StubServerRule.await("shop", () -> find(ClientDetailFragment.class) != null);
        assertWord("電話", row.findViewById(R.id.client_call_image_word));
        TextView map = row.findViewById(R.id.client_map_image_word);
        assertWord("地図", map);
        // The map word's touch opens the map rather than the shop.
        AppRun.touch(list, map);
        StubServerRule.await("map", () -> find(MapFragment.class) != null);
        View stock = row.findViewById(R.id.clientStockList);
        assertEquals("在庫一覧", word(stock));
        // The stock button opens the shop's bike list.
        AppRun.touch(list, stock);
        StubServerRule.await("stock list", () -> find(BikeListBaseFragment.class) != null);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void maintenanceTabListsTheShopsOfTheChosenMenu() throws Exception {
        PreferenceStore.getInstance().setClientPref("00");
        // Saves menu 2, whose name the header text must end with.
        PreferenceStore.getInstance().setMenuClientMaintenance(new MaintenanceMenuItem(2, "点検・整備"));
        ClientTabFragment tab = open(1);
        StubServerRule.await("maintenance list", () -> child(tab, MaintenanceClientListFragment.class) != null
                && rows(child(tab, MaintenanceClientListFragment.class).listView) > 0);

        // maintenance contracts (1, 2) whose menus hold 点検・整備 (2)
        ListView list = child(tab, MaintenanceClientListFragment.class).listView;
        // Three shops match the saved menu.
        assertEquals(3, rows(list));
        assertTrue(tab.tvMenuClient.getText().toString().endsWith("点検・整備"));

        View row = list.getChildAt(0);
        assertWord("作業実績", row.findViewById(R.id.clientButtonAchieve_word));
        TextView price = row.findViewById(R.id.clientButtonPrice_word);
        assertWord("料金表", price);
        AppRun.touch(list, price);
        StubServerRule.await("price list", () -> find(CommonWebViewFragment.class) != null);
    }

    @Test
    public void choosingAPrefectureAndACityReopensTheListForThem() throws Exception {
        PreferenceStore.getInstance().setClientPref("00");
        ClientTabFragment tab = open(0);
        StubServerRule.nextTap();
        // Opens the prefecture picker, as the condition-search button would.
        tab.conditionSearch();
        StubServerRule.await("prefectures", () -> find(ClientAfterSalesPrefFragment.class) != null
                && ((ClientAfterSalesPrefFragment) find(ClientAfterSalesPrefFragment.class)).mListView.getAdapter() != null);
        ListView prefectures = ((ClientAfterSalesPrefFragment) find(ClientAfterSalesPrefFragment.class)).mListView;
        StubServerRule.nextTap();
        // position finds the row by its label, so the test does not depend on the order of the
        // rows.
        prefectures.performItemClick(null, position(prefectures, "東京都"), 0);

        StubServerRule.await("cities", () -> find(ClientAfterSalesPrefAreaFragment.class) != null
                && ((ClientAfterSalesPrefAreaFragment) find(ClientAfterSalesPrefAreaFragment.class)).mListView.getAdapter() != null);
        ListView cities = ((ClientAfterSalesPrefAreaFragment) find(ClientAfterSalesPrefAreaFragment.class)).mListView;
        // all cities, then the two cities of Tokyo with sales shops
        assertEquals(3, cities.getAdapter().getCount());
        // City labels carry the shop count, so the full label is matched.
        cities.performItemClick(null, position(cities, "新宿区 (1店)"), 0);

        // Choosing a city saves both codes, which the next list is built from.
        assertEquals("13", PreferenceStore.getInstance().getClientPref());
        assertEquals("13104", PreferenceStore.getInstance().getClientPrefArea());
        // The tab is rebuilt as a new instance, so the wait requires one different from tab, whose
        // list shows the single shop.
        StubServerRule.await("new shop list", () -> {
            ClientTabFragment reopened = (ClientTabFragment) find(ClientTabFragment.class);
            return reopened != null && reopened != tab && child(reopened, ClientListFragment.class) != null
                    && rows(child(reopened, ClientListFragment.class).listView) == 1;
        });
    }

    @Test
    public void releasingAFlungListPastTheToolbarsHeightHidesTheFooterAndCollapsesTheAppBar() throws Exception {
        PreferenceStore.getInstance().setClientPref("00");
        ClientTabFragment tab = open(0);
        StubServerRule.await("sales list", () -> child(tab, ClientListFragment.class) != null
                && rows(child(tab, ClientListFragment.class).listView) > 1);
        CustomObservableListView list = child(tab, ClientListFragment.class).listView;
        // Moves the first row off the top, then waits until the list's scroll reaches the
        // toolbar's height.
        list.setSelectionFromTop(1, 0);
        StubServerRule.await("scrolled", () -> list.getCurrentScrollY() >= tab.mToolBarHeight);

        // a fling of the list (not at its end) lets the release move the footer
        EventBus.getDefault().post(new FlagPairEvent(true));
        // Simulates releasing the finger after an upward scroll.
        tab.onUpOrCancelMotionEvent(ScrollState.UP);
        // The footer is hidden once it has moved down by its own full height.
        StubServerRule.await("footer hidden", () -> tab.searchView.getTranslationY() == tab.searchView.getHeight());
        // The app bar is collapsed once its top sits exactly one toolbar height above the screen.
        StubServerRule.await("app bar collapsed", () -> tab.appBarLayout.getTop() == -tab.mToolBarHeight);
    }

    /**
     * Picker rows are maps whose key 1 holds the label. A missing label throws an AssertionError
     * that names it.
     */
    @SuppressWarnings("unchecked")
    private static int position(ListView list, String label) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (label.equals(((Map<Integer, String>) list.getAdapter().getItem(i)).get(1))) return i;
        }
        throw new AssertionError("no row " + label);
    }
}
