package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BooleanSupplier;

import app.manager.PreferenceStore;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.a1c.SearchConditionsVehicleTypeAlertFragment;
import jp.co.calvadex.GooBike.views.a2b.SearchVehicleTypeConfigurationFragment;
import jp.co.calvadex.GooBike.views.a2c.PrefecturalRoadFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.BikeModelFragment;
import jp.co.calvadex.GooBike.views.bike_model_filter.ReSelectConditionsFragment;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.exhaust.ExhaustFragment;
import jp.co.calvadex.GooBike.views.view.PagerContainer;

/**
 * The search route from the program's start: top page "all makers" -> makers -> displacement ->
 * models -> prefectures -> list, against the stub server's bikes, on a phone-sized screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class SearchRouteTest {

    @Rule
    public final AppRun run = new AppRun();
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        activity = firstStart();
    }

    /** The program's first start: the splash's first-run step, its start button, the top page. */
    public static MainActivity firstStart() throws Exception {
        Activity splash = AppRun.launch();
        tap(splash.findViewById(R.id.right_button));
        MainActivity main = (MainActivity) AppRun.followStarted(splash);
        await(() -> AppRun.current(main) instanceof TopPageFragment);
        return main;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void await(BooleanSupplier condition) {
        assertTrue(AppRun.waitFor(condition));
    }

    /** Taps are throttled to one per 500 ms (CommonUtil.isClickAllowed). */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        idle();
    }

    private Fragment top() {
        return AppRun.current(activity);
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 2000);
    }

    @SuppressWarnings("unchecked")
    public static int rowOf(ListAdapter adapter, String code) {
        for (int i = 0; i < adapter.getCount(); i++) {
            Object row = adapter.getItem(i);
            // Group headers carry their name under 0 (and their own id under 2).
            if (row instanceof Map && ((Map<Integer, String>) row).get(0) == null
                    && code.equals(((Map<Integer, String>) row).get(2))) return i;
        }
        throw new AssertionError("no row " + code);
    }

    /** Ticks the row of the maker or prefecture code. */
    public static void check(ListView list, String code) throws InterruptedException {
        int position = rowOf(list.getAdapter(), code);
        Thread.sleep(10);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        idle();
    }

    /**
     * The word over an image button (the text in its frame), scrolled into view as a user would:
     * shown with the button's size of at least 48dp each way, and tapped where it is drawn, so the
     * button under it takes the tap.
     */
    public static void tapWord(View button, String word) throws InterruptedException {
        ViewGroup frame = (ViewGroup) button.getParent();
        frame.requestRectangleOnScreen(new Rect(0, 0, frame.getWidth(), frame.getHeight()), true);
        idle();
        TextView label = (TextView) frame.getChildAt(1);
        BodyTypeSelectFragmentTest.assertWord(word, label);
        assertEquals(word, button.getContentDescription().toString());
        assertTrue(label.getGlobalVisibleRect(new Rect()) && button.getHeight() >= label.getHeight());
        AppRun.touch(button.getRootView(), label);
    }

    /** Top page "all makers" tile: the maker step's list. */
    private ListView toMakers() throws Exception {
        RecyclerView makerTiles = ((TopPageFragment) top()).getView().findViewById(R.id.rcMaker);
        await(() -> makerTiles.getAdapter() != null && makerTiles.getAdapter().getItemCount() > 1);
        layout(makerTiles);
        // The all-makers tile comes last.
        int last = makerTiles.getAdapter().getItemCount() - 1;
        makerTiles.scrollToPosition(last);
        layout(makerTiles);
        tap(makerTiles.findViewHolderForAdapterPosition(last).itemView.findViewById(R.id.context));

        await(() -> top() instanceof SearchVehicleTypeConfigurationFragment
                && activity.findViewById(R.id.listView) != null
                && ((ListView) activity.findViewById(R.id.listView)).getAdapter() != null);
        return activity.findViewById(R.id.listView);
    }

    /** Top page "all makers" tile -> Kawasaki -> the displacement preset at that position: the model step. */
    private BikeModelFragment toModels(int preset) throws Exception {
        check(toMakers(), "4");
        tap(top().getView().findViewById(R.id.decisionMakerBtn));

        await(() -> top() instanceof ExhaustFragment);
        RecyclerView presets = top().getView().findViewById(R.id.rcvExhaust);
        await(() -> presets.getAdapter() != null && presets.getAdapter().getItemCount() == 6);
        layout(presets);
        tap(presets.findViewHolderForAdapterPosition(preset).itemView);

        await(() -> top() instanceof BikeModelFragment);
        return (BikeModelFragment) top();
    }

    /** The model names of the grid, once its load is done. */
    public static List<String> modelsOf(BikeModelFragment models) {
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        // The sections are built on a worker thread; the load is done once onEvent has filled the
        // condition strip (after the last row was added).
        TextView strip = models.getView().findViewById(R.id.search_condition_content);
        await(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 1
                && strip.getText().length() > 0);
        layout(grid);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            View row = holder == null ? null : holder.itemView.findViewById(R.id.v_context);
            if (row != null) names.add(((TextView) holder.itemView.findViewById(R.id.item_title)).getText().toString());
        }
        return names;
    }

    /** The live worker threads of plain executors. */
    private static Set<Thread> poolThreads() {
        Set<Thread> threads = new HashSet<>(Thread.getAllStackTraces().keySet());
        threads.removeIf(thread -> !thread.getName().startsWith("pool-"));
        return threads;
    }

    /** Checks every model in the grid as the screen lays it out, then Tokyo: the result list. */
    private void allModelsInTokyo(BikeModelFragment models) throws Exception {
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            int position = i;
            grid.scrollToPosition(position);
            await(() -> grid.getHeight() < grid.getRootView().getHeight()
                    && grid.findViewHolderForAdapterPosition(position) != null);
            // The grid keeps a good part of the screen; a model is tapped where it shows.
            assertTrue(grid.getHeight() > grid.getRootView().getHeight() / 3);
            View row = grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.v_context);
            if (row == null) continue;
            assertTrue(row.getGlobalVisibleRect(new Rect()));
            tap(row);
        }
        tokyoAfter(models);
        TextView apply = top().getView().findViewById(R.id.clearImageButton);
        assertEquals("決定", apply.getText().toString());
        tap(apply);
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
    }

    /** Takes the model step's choice on to the prefecture step and ticks Tokyo there. */
    private void tokyoAfter(BikeModelFragment models) throws Exception {
        tap(models.getView().findViewById(R.id.btn_decision));
        await(() -> top() instanceof PrefecturalRoadFragment
                && activity.findViewById(R.id.prefListView) != null
                && ((ListView) activity.findViewById(R.id.prefListView)).getAdapter() != null);
        check((ListView) activity.findViewById(R.id.prefListView), "13");
    }

    /** Waits until the result list shows that many bikes under "all results". */
    public static void awaitListed(Fragment list, int count) {
        ViewPager pager = ((PagerContainer) list.getView().findViewById(R.id.bike_list_pager_container)).getViewPager();
        await(() -> pager.getAdapter() != null
                && ((HistoryPagerAdapter) pager.getAdapter()).getTotalCount(AppConst.INITIAL_SQUEEZE_NO_ALL) == count);
    }

    @Test
    public void makerDisplacementModelAndPrefectureOpenTheMatchingList() throws Exception {
        // 126〜250cc
        BikeModelFragment models = toModels(2);
        // Kawasaki's two models of 126..250cc, by their initials.
        assertEquals(Arrays.asList("KLX230", "Ninja 250"), modelsOf(models));
        allModelsInTokyo(models);

        Squeeze all = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertEquals("検索結果", all.getSqueezeName());
        assertEquals(Collections.singletonList("4"), all.getMakerId());
        assertEquals("126", all.getExhaust1());
        assertEquals("250", all.getExhaust2());
        assertEquals(Arrays.asList("401", "403"), all.getSyasyuId());
        assertEquals(Collections.singletonList("13"), all.getPrefC());
        // Of the two, only the Ninja 250 (B0010) stands in Tokyo.
        awaitListed(top(), 1);
    }

    @Test
    public void aDisplacementWithNoModelsShowsTheEmptyView() throws Exception {
        // Kawasaki has no model of 51〜125cc.
        BikeModelFragment models = toModels(1);
        TextView strip = models.getView().findViewById(R.id.search_condition_content);
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        // The load is done once the strip is filled; the app bar is then held and the grid stops scrolling it.
        await(() -> strip.getText().length() > 0 && !grid.isNestedScrollingEnabled());
        TextView empty = models.getView().findViewById(R.id.v_empty);
        assertTrue(empty.isShown());
        assertEquals("該当する車種がありません", empty.getText().toString());
    }

    @Test
    public void reselectingConditionsFromTheModelStepChangesTheSearch() throws Exception {
        BikeModelFragment models = toModels(2);
        modelsOf(models);
        TextView strip = models.getView().findViewById(R.id.search_condition_content);
        String kawasaki = strip.getText().toString();
        Set<Thread> workers = poolThreads();
        tap(models.getView().findViewById(R.id.select_conditions_again));
        await(() -> top() instanceof ReSelectConditionsFragment);
        TextView counter = top().getView().findViewById(R.id.text_counter);

        // All makers instead of Kawasaki, then up to 400cc instead of 250cc: the count follows.
        tap(top().getView().findViewById(R.id.button_maker_all));
        await(() -> counter.getText().toString().equals("3台"));
        tap(top().getView().findViewById(R.id.textViewExhaustMax));
        DialogFragment upper = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("ExhaustPickerDialog");
        NumberPicker wheel = upper.getDialog().findViewById(R.id.numberPicker);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("400cc"));
        tap(upper.getDialog().findViewById(R.id.btnPickerConfirm));
        await(() -> counter.getText().toString().equals("6台"));
        tap(top().getView().findViewById(R.id.search_button));

        // The model step lists the 126..400cc models of every maker.
        await(() -> top() == models && !strip.getText().toString().equals(kawasaki));
        await(() -> modelsOf(models).equals(Arrays.asList("CB400スーパーフォア", "KLX230", "Ninja 250", "SR400", "YZF-R25")));
        // the thread that built the new sections has ended
        await(() -> workers.containsAll(poolThreads()));
        allModelsInTokyo(models);

        Squeeze all = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertEquals(Collections.emptyList(), all.getMakerId());
        assertEquals("400", all.getExhaust2());
        // The CB400 (B0001), the YZF-R25 (B0007) and the Ninja 250 (B0010) stand in Tokyo.
        awaitListed(top(), 3);
        // The list gets most of the phone's screen: its count row and more than one bike are laid out.
        ListView list = ((HistoryPagerAdapter) ((PagerContainer) top().getView().findViewById(R.id.bike_list_pager_container))
                .getViewPager().getAdapter()).getListView(AppConst.INITIAL_SQUEEZE_NO_ALL);
        await(() -> list.getChildCount() >= 3);
    }

    @Test
    public void theConditionStripShowsTheConditionsAndReselectsFromThere() throws Exception {
        BikeModelFragment models = toModels(2);
        modelsOf(models);
        View strip = models.getView().findViewById(R.id.scrollview_conditions);
        Thread.sleep(510);
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0));
        await(() -> top() instanceof SearchConditionsVehicleTypeAlertFragment && top().getView() != null);
        assertEquals("カワサキ", ((TextView) top().getView().findViewById(R.id.conditions_detail_text_maker)).getText().toString());
        // Not limited to a shop: the shop name is hidden with its section.
        View shopName = top().getView().findViewById(R.id.conditions_detail_text_shop_name);
        assertEquals(R.id.conditions_detail_group_shop_name, ((View) shopName.getParent()).getId());
        assertFalse(shopName.isShown());

        tap(top().getView().findViewById(R.id.conditions_confirm_reselect_button));
        await(() -> top() instanceof ReSelectConditionsFragment && top().getView() != null);
        assertEquals(1, ((RecyclerView) top().getView().findViewById(R.id.rcvMaker)).getAdapter().getItemCount());

        // Off-road, labelled and laid out on the phone, ticks its box and narrows Kawasaki's two bikes to the KLX230.
        TextView counter = top().getView().findViewById(R.id.text_counter);
        await(() -> counter.getText().toString().equals("2台"));
        View offRoad = top().getView().findViewById(R.id.button_type_off_road);
        ArrayList<View> label = new ArrayList<>();
        offRoad.findViewsWithText(label, "オフロード", View.FIND_VIEWS_WITH_TEXT);
        assertTrue(offRoad.isShown() && offRoad.getWidth() > 0 && label.size() == 1 && label.get(0).getHeight() > 0);
        tap(offRoad);
        ImageView tick = top().getView().findViewById(R.id.check_box_type_off_road);
        assertEquals(R.drawable.ic_checkbox_on, shadowOf(tick.getDrawable()).getCreatedFromResId());
        await(() -> counter.getText().toString().equals("1台"));
    }

    @Test
    public void eachStepsImageButtonShowsItsWordAndATapOnTheWordDoesItsJob() throws Exception {
        // Makers: the clear word unticks Kawasaki, and the button goes grey until a maker is ticked.
        ListView makers = toMakers();
        check(makers, "4");
        View clearMakers = top().getView().findViewById(R.id.clear_image_button);
        assertTrue(clearMakers.isEnabled());
        tapWord(clearMakers, "選択をクリア");
        assertFalse(clearMakers.isEnabled());
        check(makers, "4");
        tap(top().getView().findViewById(R.id.decisionMakerBtn));

        // Displacement up to 400cc: the decide word opens the models of that range.
        await(() -> top() instanceof ExhaustFragment && top().getView() != null
                && ((TextView) top().getView().findViewById(R.id.textViewExhaustMax)).getText().length() > 0);
        tap(top().getView().findViewById(R.id.textViewExhaustMax));
        DialogFragment upTo = (DialogFragment) top().getChildFragmentManager().findFragmentByTag("ExhaustPickerDialog");
        NumberPicker wheel = upTo.getDialog().findViewById(R.id.numberPicker);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf("400cc"));
        tap(upTo.getDialog().findViewById(R.id.btnPickerConfirm));
        tapWord(top().getView().findViewById(R.id.btnDecideExhaustRange), "この排気量で車種を選ぶ");
        await(() -> top() instanceof BikeModelFragment);
        BikeModelFragment models = (BikeModelFragment) top();
        assertEquals(Arrays.asList("KLX230", "Ninja 250"), modelsOf(models));

        // Models: the clear word unticks the ticked model; its picture turns grey.
        RecyclerView grid = models.getView().findViewById(R.id.rc_bike);
        tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.v_context));
        ImageButton clearModels = models.getView().findViewById(R.id.img_clear);
        assertEquals(R.drawable.ic_clear, shadowOf(clearModels.getDrawable()).getCreatedFromResId());
        tapWord(clearModels, "選択をクリア");
        assertEquals(R.drawable.ic_clear_gray, shadowOf(clearModels.getDrawable()).getCreatedFromResId());

        // The re-select button draws its word itself (the code hides it from the search screen).
        View again = models.getView().findViewById(R.id.select_conditions_again);
        assertEquals("条件を選び直す", BikeListBaseFragmentTest.word(again));
        AppRun.touch(again.getRootView(), again);
        await(() -> top() instanceof ReSelectConditionsFragment && top().getView() != null);

        // Re-select: the clear word drops Kawasaki and the range; every bike counts again.
        TextView counter = top().getView().findViewById(R.id.text_counter);
        await(() -> counter.getText().toString().equals("2台"));
        View clearAll = top().getView().findViewById(R.id.clear_all);
        tapWord(clearAll, "条件をクリア");
        AppRun.waitFor(() -> counter.getText().toString().equals("15台"));
        assertEquals("15台", counter.getText().toString());
        assertFalse(clearAll.isEnabled());
        tap(top().getView().findViewById(R.id.search_button));

        // Prefectures: the clear word unticks Tokyo.
        await(() -> top() == models);
        tokyoAfter(models);
        View clearPrefs = top().getView().findViewById(R.id.prefDecisionMakerBtn);
        assertTrue(clearPrefs.isEnabled());
        tapWord(clearPrefs, "選択をクリア");
        assertFalse(clearPrefs.isEnabled());
    }
}
