/*
 * Drives the app under Robolectric from its start through the top page and side menu into the
 * magazines screen, then checks its news and test-drive tabs against the stub server's feed data.
 * Each test begins with open(), which waits at every step and sets the main field that later waits
 * read. child finds fragments nested in the tab, and rows exposes the news list as a
 * HeaderViewListAdapter, which keeps feed rows apart from the footer. Expected counts come from
 * stub.server.data() rather than fixed numbers, so the tests follow the served feeds.
 */
package jp.co.calvadex.GooBike.views.magazines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.Fragment;

import com.github.ksoichiro.android.observablescrollview.ScrollState;

import de.greenrobot.event.EventBus;

import feed.FeedItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.FlagPairEvent;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.fragments.CommonWebViewFragment;

/**
 * The magazines screen as the side menu opens it from the program's start, fed by the stub
 * server's news and test-drive feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazinesTabFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private MainActivity main;

    /**
     * Each wait must pass before the next step: the menu is opened only once the top page is
     * current, and the magazines button is clicked only once the menu is showing. The final wait
     * also requires the news child fragment, so callers can look it up at once without their own
     * wait.
     */
    private MagazinesTabFragment open() throws Exception {
        main = (MainActivity) AppRun.startProgram();
        StubServerRule.await("top page", () -> AppRun.current(main) instanceof TopPageFragment);
        AppRun.openMenu(main);
        StubServerRule.await("menu", () -> AppRun.current(main) instanceof MenuFragment);
        main.findViewById(R.id.magazinesButton).performClick();
        StubServerRule.await("magazines", () -> AppRun.current(main) instanceof MagazinesTabFragment
                && child(AppRun.current(main), NewsListFragment.class) != null);
        return (MagazinesTabFragment) AppRun.current(main);
    }

    /**
     * Returns the first direct child fragment of the given type, or null when there is none; the
     * unchecked cast is backed by the isInstance check.
     */
    @SuppressWarnings("unchecked")
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    /**
     * Casts on the assumption that the list has a header or footer; getWrappedAdapter holds only
     * the feed rows, while the wrapper's count also includes the footer.
     */
    private static HeaderViewListAdapter rows(NewsListFragment news) {
        return (HeaderViewListAdapter) news.listView.getAdapter();
    }

    @Test
    public void newsTabListsTheFeedNewestFirstWithItsSeeMoreFooter() throws Exception {
        NewsListFragment news = child(open(), NewsListFragment.class);
        StubServerRule.await("news rows", () -> rows(news) != null && rows(news).getWrappedAdapter() != null);

        HeaderViewListAdapter rows = rows(news);
        // This counts only feed rows, so the footer sits at position items; with ten rows, the
        // footer is row 10.
        int items = rows.getWrappedAdapter().getCount();
        // the feed's first page (the stub server pages its feeds by 10)
        assertEquals(Math.min(10, stub.server.data().getAsJsonObject("feeds")
                .getAsJsonObject("/news/rss/news.xml").getAsJsonArray("items").size()), items);
        assertEquals("新型モデル発表 1", ((FeedItem) rows.getItem(0)).getTitle());
        assertEquals(1, rows.getFootersCount());
        View footer = rows.getView(items, null, news.listView);
        assertEquals(View.VISIBLE, footer.getVisibility());

        StubServerRule.nextTap();
        // Position and id are both items, which is the footer's position, so the click reaches the
        // see-more action rather than a feed row.
        news.listView.performItemClick(footer, items, items);
        StubServerRule.await("see-more page", () -> AppRun.current(main) instanceof CommonWebViewFragment);
        assertTrue(AppRun.current(main).getArguments().getString("web").contains(AppConst.URL_TOP_NEWS_BIKE));
    }

    @Test
    public void testDriveTabLoadsItsFeedWhenSelected() throws Exception {
        MagazinesTabFragment tab = open();
        // Tab index 1 is the test-drive tab; the test then waits for its child fragment to appear
        // before reading its list.
        tab.mViewPagerTab.getTabAt(1).select();
        StubServerRule.await("test-drive list", () -> child(tab, TestDriveImpressionListFragment.class) != null);
        TestDriveImpressionListFragment drive = child(tab, TestDriveImpressionListFragment.class);
        StubServerRule.await("test-drive rows", () -> drive.listView != null && drive.listView.getAdapter() != null
                && ((HeaderViewListAdapter) drive.listView.getAdapter()).getWrappedAdapter() != null);
        // Unlike the news check, the whole item count of the impression feed is expected, with no
        // cap of ten.
        assertEquals(stub.server.data().getAsJsonObject("feeds").getAsJsonObject("/news/rss/impression.xml")
                .getAsJsonArray("items").size(),
                ((HeaderViewListAdapter) drive.listView.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void releasingAFlungListPastTheToolbarsHeightCollapsesTheAppBar() throws Exception {
        MagazinesTabFragment tab = open();
        NewsListFragment news = child(tab, NewsListFragment.class);
        StubServerRule.await("news rows", () -> rows(news) != null && rows(news).getWrappedAdapter() != null);
        // a fling of the list (not at its end) lets the release move the bar
        EventBus.getDefault().post(new FlagPairEvent(true));

        // The first release happens with the list still at its top, so the app bar must stay where
        // it is at 0.
        tab.onUpOrCancelMotionEvent(ScrollState.UP);
        StubServerRule.await("layout", () -> true);
        assertEquals(0, tab.appBarLayout.getTop());

        // This puts row 3 at the list's top, and the wait holds until the scroll offset reaches
        // the toolbar height, so the second release must move the bar up by exactly
        // mToolBarHeight.
        news.listView.setSelectionFromTop(3, 0);
        StubServerRule.await("scrolled", () -> news.listView.getCurrentScrollY() >= tab.mToolBarHeight);
        tab.onUpOrCancelMotionEvent(ScrollState.UP);
        StubServerRule.await("app bar collapsed", () -> tab.appBarLayout.getTop() == -tab.mToolBarHeight);
    }

    @Test
    public void aFeedThatFailsShowsTheEmptyState() throws Exception {
        // Set before open(), so the very first feed request already fails.
        StubServerRule.fail();
        NewsListFragment news = child(open(), NewsListFragment.class);
        StubServerRule.await("empty state", () -> news.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, news.magazinesEmptyText.getVisibility());
        // The list view still exists alongside the empty state.
        assertNotNull(news.listView);
    }
}
