package jp.co.calvadex.GooBike.views.conditions;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.ViewPager;

import com.mobeta.android.dslv.DragSortListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.SearchRouteTest;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

/**
 * The saved searches screen from the side menu, over the first start's default searches: reorder,
 * rename, delete, each kept in the stored conditions and shown so after a restart; a row opens its
 * tab of the result list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ConditionsFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> savedNames() {
        List<String> names = new ArrayList<>();
        for (Map.Entry<Integer, Squeeze> e : PreferenceStore.getInstance().getSqueezeMap().entrySet()) {
            if (e.getKey() >= AppConst.SAVE_SQUEEZE_NO_FAST && e.getKey() <= AppConst.SAVE_SQUEEZE_NO_LAST) {
                names.add(e.getKey() + ":" + e.getValue().getSqueezeName());
            }
        }
        return names;
    }

    /** The side menu's "saved conditions" item, on a started MainActivity. */
    private static ConditionsFragment openSaved(MainActivity activity) throws InterruptedException {
        AppRun.openMenu(activity);
        tap(activity.findViewById(R.id.saveSearchConditionButton));
        SearchRouteTest.await(() -> AppRun.current(activity) instanceof ConditionsFragment);
        return (ConditionsFragment) AppRun.current(activity);
    }

    /** The names the saved-searches list shows, in its order. */
    private static List<String> rows(DragSortListView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            names.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.name)).getText().toString());
        }
        return names;
    }

    @Test
    public void savedSearchesStayReorderedRenamedAndDeletedAfterARestartAndOpenTheirTab() throws Exception {
        MainActivity activity = SearchRouteTest.firstStart();
        ConditionsFragment fragment = openSaved(activity);

        DragSortListView list = fragment.getView().findViewById(R.id.list_view);
        assertEquals("[新着バイク >, グーバイク鑑定 >, グーバイク保証 >]", rows(list).toString());
        // The first visit's tutorial steps through to its end, a tap on its overlay each step.
        View tutorial = fragment.getView().findViewById(R.id.tutorial_view);
        for (int step = 1; step <= 3; step++) {
            BikeListBaseFragmentTest.later();
            if (step == 3) {
                TextView last = fragment.getView().findViewById(R.id.tv_tutorial7);
                assertTrue(last.isShown());
                assertEquals("STEP3 下のボタンで削除モードを切り替え", last.getText().toString());
            }
            tap(tutorial);
        }
        BikeListBaseFragmentTest.later();
        assertEquals(View.GONE, tutorial.getVisibility());
        // A row shows the conditions its search has, each under its heading, and leaves out the rest.
        View kantei = list.getAdapter().getView(1, null, list);
        assertEquals(View.VISIBLE, kantei.findViewById(R.id.layoutProperty).getVisibility());
        assertEquals("車輌状態付き(ミライモト鑑定)", ((TextView) kantei.findViewById(R.id.txtProperty)).getText().toString());
        assertEquals(View.GONE, kantei.findViewById(R.id.layoutPrice).getVisibility());
        assertEquals("[2:新着バイク, 3:グーバイク鑑定, 4:グーバイク保証]", savedNames().toString());

        // Drag the first row below the last.
        Field drop = DragSortListView.class.getDeclaredField("mDropListener");
        drop.setAccessible(true);
        ((DragSortListView.DropListener) drop.get(list)).drop(0, 2);
        idle();
        assertEquals("[2:グーバイク鑑定, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Rename the first row.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("名前変更・削除", ((TextView) row.findViewById(R.id.imgBtnStar)).getText().toString());
        tap(row.findViewById(R.id.imgBtnStar));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editSearchName)).setText("通勤用");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[2:通勤用, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Delete mode, then delete the second row.
        tap(fragment.getView().findViewById(R.id.footer_button));
        row = list.getAdapter().getView(1, null, list);
        tap(row.findViewById(R.id.imgBtnStar));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[2:通勤用, 3:新着バイク]", savedNames().toString());
        assertEquals("[通勤用 >, 新着バイク >]", rows(list).toString());

        // A later start (not the first) lists them as they were left.
        activity.finish();
        Activity splash = AppRun.launch();
        MainActivity restarted = (MainActivity) AppRun.followStarted(splash);
        SearchRouteTest.await(() -> AppRun.current(restarted) instanceof TopPageFragment);
        DragSortListView again = openSaved(restarted).getView().findViewById(R.id.list_view);
        assertEquals("[通勤用 >, 新着バイク >]", rows(again).toString());
        assertEquals("[2:通勤用, 3:新着バイク]", savedNames().toString());

        // A row opens the result list on that search's tab.
        Thread.sleep(510);
        again.performItemClick(again.getAdapter().getView(1, null, again), 1, 1);
        SearchRouteTest.await(() -> AppRun.current(restarted) instanceof BikeListBaseFragment
                && AppRun.current(restarted).getView() != null);
        ViewPager pager = ((PagerContainer) AppRun.current(restarted).getView()
                .findViewById(R.id.bike_list_pager_container)).getViewPager();
        SearchRouteTest.await(() -> pager.getAdapter() != null && pager.getCurrentItem() == 3);
        assertEquals("新着バイク", String.valueOf(pager.getAdapter().getPageTitle(3)));
    }

    @Test
    public void withEverySavedSearchDeletedTheScreenSaysNoneAreSaved() throws Exception {
        ConditionsFragment fragment = openSaved(SearchRouteTest.firstStart());
        DragSortListView list = fragment.getView().findViewById(R.id.list_view);
        tap(fragment.getView().findViewById(R.id.footer_button));
        for (int left = 3; left > 0; left--) {
            tap(list.getAdapter().getView(0, null, list).findViewById(R.id.imgBtnStar));
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            idle();
        }
        assertEquals("[]", savedNames().toString());
        assertEquals(View.GONE, list.getVisibility());
        TextView empty = (TextView) ((ViewGroup) fragment.getView().findViewById(R.id.empty_view)).getChildAt(0);
        assertTrue(empty.isShown() && empty.getHeight() > 0);
        assertEquals("保存した検索条件はありません", empty.getText().toString());
    }
}
