package jp.co.calvadex.GooBike.views.conditions;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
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

import java.time.Duration;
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

        // A finger down leaves the first row in place; held past a long press it lifts (the row left
        // behind is hidden), and the finger drops it below the last.
        View root = activity.getWindow().getDecorView();
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = at[1] + list.getChildAt(0).getHeight() / 2f;
        float to = at[1] + list.getChildAt(2).getBottom() + 20;
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout()));
        assertEquals(View.INVISIBLE, list.getChildAt(0).getVisibility());
        for (int i = 1; i <= 5; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + (to - y) * i / 5, 0));
            BikeListBaseFragmentTest.later();
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, to, 0));
        // The drop animation posts itself until its time is up: the clock runs on a task at a time.
        for (int i = 0; i < 100; i++) {
            SystemClock.sleep(5);
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        BikeListBaseFragmentTest.later();
        assertEquals("[2:グーバイク鑑定, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Rename the first row.
        assertEquals("名前変更・削除", ((TextView) list.getChildAt(0).findViewById(R.id.imgBtnStar)).getText().toString());
        AppRun.touch(root, list.getChildAt(0).findViewById(R.id.imgBtnStar));
        AlertDialog rename = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) rename.findViewById(R.id.editSearchName)).setText("通勤用");
        rename.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[2:通勤用, 3:グーバイク保証, 4:新着バイク]", savedNames().toString());

        // Delete mode, then delete the second row.
        tap(fragment.getView().findViewById(R.id.footer_button));
        BikeListBaseFragmentTest.later();
        AppRun.touch(root, list.getChildAt(1).findViewById(R.id.imgBtnStar));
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

        // A finger tap on a row opens the result list on that search's tab (the list leaves the back
        // stack); back, the saved searches again, and the other row.
        openRow(restarted, again, 1, "新着バイク");
        restarted.getSupportFragmentManager().popBackStack();
        SearchRouteTest.await(() -> AppRun.current(restarted) instanceof TopPageFragment);
        openRow(restarted, openSaved(restarted).getView().findViewById(R.id.list_view), 0, "通勤用");
    }

    private static void openRow(MainActivity activity, DragSortListView list, int row, String title) throws Exception {
        SearchRouteTest.await(() -> list.getChildCount() > row);
        AppRun.touch(activity.getWindow().getDecorView(), list.getChildAt(row));
        BikeListBaseFragmentTest.later();
        SearchRouteTest.await(() -> AppRun.current(activity) instanceof BikeListBaseFragment
                && AppRun.current(activity).getView() != null);
        ViewPager pager = ((PagerContainer) AppRun.current(activity).getView()
                .findViewById(R.id.bike_list_pager_container)).getViewPager();
        SearchRouteTest.await(() -> pager.getAdapter() != null && pager.getCurrentItem() == row + 2);
        assertEquals(title, String.valueOf(pager.getAdapter().getPageTitle(row + 2)));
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
