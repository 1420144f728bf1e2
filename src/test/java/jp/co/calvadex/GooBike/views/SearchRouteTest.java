package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;
import stubserver.StubServer;

/**
 * The search route of the top page: makers -> displacement -> models -> prefectures -> list,
 * against the stub server's bikes.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchRouteTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, server.start(0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(BasicAuthServiceFactory.SERVER_PROPERTY);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (the stub server answers on its own thread). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        idle();
        assertTrue(condition.getAsBoolean());
    }

    /** Taps are throttled to one per 500 ms (CommonUtil.isClickAllowed). */
    private static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    @SuppressWarnings("unchecked")
    private static int rowOf(ListAdapter adapter, String code) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            if (row instanceof Map && code.equals(((Map<Integer, String>) row).get(2))) return i;
        }
        throw new AssertionError("no row " + code);
    }

    private static void check(ListView list, String code) throws InterruptedException {
        int position = rowOf(list.getAdapter(), code);
        Thread.sleep(10);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    @Test
    public void makerDisplacementModelAndPrefectureOpenTheMatchingList() throws Exception {
        // As the top page's "all makers" button does.
        SearchVehicleTypeConfigurationFragment makers = SearchVehicleTypeConfigurationFragment.newInstance(false, false);
        makers.setSqueeze(new Squeeze());
        activity.addFragment(makers, 1);
        await(() -> activity.findViewById(R.id.listView) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter() != null);
        ListView makerList = (ListView) activity.findViewById(R.id.listView);
        check(makerList, "4");
        tap(makers.getView().findViewById(R.id.decisionMakerBtn));

        await(() -> top() instanceof ExhaustFragment);
        RecyclerView presets = top().getView().findViewById(R.id.rcvExhaust);
        await(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 6);
        presets.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        presets.layout(0, 0, 480, 2000);
        // 126〜250cc
        tap(presets.findViewHolderForAdapterPosition(2).itemView);

        await(() -> top() instanceof BikeModelFragment);
        BikeModelFragment models = (BikeModelFragment) top();
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        // The sections are built on a worker thread; the load is done once onEvent has filled the
        // condition strip (after the last row was added).
        TextView strip = models.getView().findViewById(R.id.search_condition_content);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1
                && strip.getText().length() > 0);
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 2000);
        // Kawasaki's two models of 126..250cc (401 and 403), below their section header.
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            View row = holder == null ? null : holder.itemView.findViewById(R.id.v_context);
            if (row != null) tap(row);
        }
        tap(models.getView().findViewById(R.id.btn_decision));

        await(() -> top() instanceof PrefecturalRoadFragment);
        await(() -> activity.findViewById(R.id.prefListView) != null
                && ((ListView) activity.findViewById(R.id.prefListView)).getAdapter() != null);
        check((ListView) activity.findViewById(R.id.prefListView), "13");
        tap(top().getView().findViewById(R.id.clearImageButton));

        await(() -> top() instanceof BikeListBaseFragment);
        Squeeze all = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertEquals("検索結果", all.getSqueezeName());
        assertEquals(Collections.singletonList("4"), all.getMakerId());
        assertEquals("126", all.getExhaust1());
        assertEquals("250", all.getExhaust2());
        assertEquals(Arrays.asList("401", "403"), all.getSyasyuId());
        assertEquals(Collections.singletonList("13"), all.getPrefC());
        assertNotNull(top().getView());
    }
}
