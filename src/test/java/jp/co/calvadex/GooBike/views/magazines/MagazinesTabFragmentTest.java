package jp.co.calvadex.GooBike.views.magazines;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.HeaderViewListAdapter;

import androidx.fragment.app.Fragment;

import feed.FeedItem;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;

/**
 * The magazines screen as the side menu opens it over the top page, fed by the stub server's
 * news and test-drive feeds.
 */
@RunWith(RobolectricTestRunner.class)
public class MagazinesTabFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private MagazinesTabFragment open() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        MagazinesTabFragment tab = MagazinesTabFragment.newInstance();
        activity.addFragment(tab, 1);
        StubServerRule.await("magazines", () -> tab.getView() != null && child(tab, NewsListFragment.class) != null);
        return tab;
    }

    @SuppressWarnings("unchecked")
    private static <T> T child(Fragment parent, Class<T> type) {
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        return null;
    }

    private static HeaderViewListAdapter rows(NewsListFragment news) {
        return (HeaderViewListAdapter) news.listView.getAdapter();
    }

    @Test
    public void newsTabListsTheFeedNewestFirstWithItsSeeMoreFooter() throws Exception {
        NewsListFragment news = child(open(), NewsListFragment.class);
        StubServerRule.await("news rows", () -> rows(news) != null && rows(news).getWrappedAdapter() != null);

        HeaderViewListAdapter rows = rows(news);
        int items = rows.getWrappedAdapter().getCount();
        assertEquals(Math.min(10, stub.server.data().getAsJsonObject("feeds")
                .getAsJsonObject("/news/rss/news.xml").getAsJsonArray("items").size()), items);
        assertEquals("新型モデル発表 1", ((FeedItem) rows.getItem(0)).getTitle());
        assertEquals(1, rows.getFootersCount());
        assertEquals(View.VISIBLE, ((View) rows.getView(items, null, news.listView)).getVisibility());
    }

    @Test
    public void testDriveTabLoadsItsFeedWhenSelected() throws Exception {
        MagazinesTabFragment tab = open();
        tab.mViewPagerTab.getTabAt(1).select();
        StubServerRule.await("test-drive list", () -> child(tab, TestDriveImpressionListFragment.class) != null);
        TestDriveImpressionListFragment drive = child(tab, TestDriveImpressionListFragment.class);
        StubServerRule.await("test-drive rows", () -> drive.listView != null && drive.listView.getAdapter() != null
                && ((HeaderViewListAdapter) drive.listView.getAdapter()).getWrappedAdapter() != null);
        assertEquals(stub.server.data().getAsJsonObject("feeds").getAsJsonObject("/news/rss/impression.xml")
                .getAsJsonArray("items").size(),
                ((HeaderViewListAdapter) drive.listView.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void aFeedThatFailsShowsTheEmptyState() throws Exception {
        stub.fail();
        NewsListFragment news = child(open(), NewsListFragment.class);
        StubServerRule.await("empty state", () -> news.emptyContainer.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, news.magazinesEmptyText.getVisibility());
        assertNotNull(news.listView);
    }
}
