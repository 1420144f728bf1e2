package jp.co.calvadex.GooBike.views.d1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import app.manager.PreferenceStore;
import app.model.ImageTextItem;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;

/**
 * The top page as the program starts it (MainActivity's first screen), fed by the stub server.
 */
@RunWith(RobolectricTestRunner.class)
public class TopPageFragmentTest {

    @Rule
    public StubServerRule stub = new StubServerRule();

    private MainActivity activity;

    private TopPageFragment start() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TopPageFragment top = (TopPageFragment) find(TopPageFragment.class);
        assertNotNull("top page", top);
        StubServerRule.await("bike count", () -> top.tvAmount.getText().length() > 0);
        return top;
    }

    private Fragment find(Class<?> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        return null;
    }

    private static int count(RecyclerView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void startShowsTheMakersBodyTypesRegionsAndBikeCountOfTheServer() throws Exception {
        TopPageFragment top = start();
        StubServerRule.await("makers and body types", () -> count(top.rcMaker) > 0 && count(top.rcType) > 0);

        int bikes = stub.server.data().getAsJsonArray("bikes").size();
        assertEquals(bikes + activity.getString(R.string.top_count_suffix), top.tvAmount.getText().toString());

        Set<String> makersWithBikes = new HashSet<>();
        for (JsonElement bike : stub.server.data().getAsJsonArray("bikes")) {
            makersWithBikes.add(bike.getAsJsonObject().get("maker_id").getAsString());
        }
        // the makers that have bikes, then the all-makers tile
        assertEquals(makersWithBikes.size() + 1, count(top.rcMaker));
        // the server's body types, then the kickboard and moped tiles
        assertEquals(stub.server.data().getAsJsonArray("body_types").size() + 2, count(top.rcType));
        assertEquals(8, count(top.rcPref));
    }

    @Test
    public void newsTabShowsTheThreeNewestItemsOfTheFeed() throws Exception {
        TopPageFragment top = start();
        TopNewsListFragment news = (TopNewsListFragment) top.getChildFragmentManager().getFragments().get(0);
        StubServerRule.await("news", () -> news.rcMagazines != null && count(news.rcMagazines) > 0);
        assertEquals(3, count(news.rcMagazines));
        assertEquals(View.GONE, news.dialogProgress.getVisibility());
        assertEquals(View.VISIBLE, top.mLayoutMagazines.getVisibility());
    }

    @Test
    public void keywordSearchOpensTheResultListForThatKeyword() throws Exception {
        TopPageFragment top = start();
        StubServerRule.nextTap();
        top.edtSearch.setText("CB400");
        assertTrue(top.edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER)));

        Squeeze squeeze = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertTrue(squeeze.isKeywordSearch());
        assertEquals("CB400", squeeze.getPharase());
    }

    @Test
    public void enterOnAnEmptyKeywordIsLeftToTheBox() throws Exception {
        TopPageFragment top = start();
        StubServerRule.nextTap();
        top.edtSearch.setText("");
        top.edtSearch.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        StubServerRule.await("idle", () -> true);
        assertNull(find(BikeListBaseFragment.class));
    }

    @Test
    public void tappingAMakerOpensTheDisplacementStepForIt() throws Exception {
        TopPageFragment top = start();
        StubServerRule.await("makers", () -> count(top.rcMaker) > 0);
        top.onMakerSelected(new ImageTextItem("1", "ホンダ"));
        StubServerRule.await("displacement step", () -> find(ExhaustFragment.class) != null);
    }

    @Test
    public void maintenanceModeShowsTheRegionAndMenuGrids() throws Exception {
        TopPageFragment top = start();
        StubServerRule.nextTap();
        top.openClientMaintenance();
        assertEquals(View.VISIBLE, top.viewClientMaintenance.getVisibility());
        assertEquals(View.GONE, top.scrollView.getVisibility());
        assertEquals(8, count(top.rcPrefClientMaintenance));
        assertEquals(10, count(top.rcMenuClientMaintenance));
    }

    @Test
    public void aFailingCountShowsNone() throws Exception {
        stub.fail();
        TopPageFragment top = start();
        assertEquals("0台", top.tvAmount.getText().toString());
        assertNull(top.rcMaker.getAdapter());
    }
}
