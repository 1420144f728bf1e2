/*
 * Drives MainActivity through deep links and checks the bike result list against the stub server's
 * JSON, which the AppRun rule holds and tests may edit before launching. The static helpers chain
 * together: startWith launches the activity, listOf finds the list fragment, pagerOf waits for its
 * ViewPager and adapter, and rows, row and shownRow reach a page's bikes adapter or its row views.
 * Taps go through tap, which sleeps past the click throttle, or through AppRun.touch. later
 * advances the paused main looper by one second. The PreferenceStore and TutorialManager
 * singletons carry favourites, sort, grid mode and tutorial step from step to step within a test.
 */
package jp.co.calvadex.GooBike.views.a1a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

import app.manager.PreferenceStore;
import app.manager.TutorialManager;
import app.pager.ContentListAdapter;
import app.pager.HistoryPagerAdapter;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.EstimateRequest;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.a1c.ConditionsConfirmFragment;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a6.EstimationFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragment;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;
import jp.co.calvadex.GooBike.views.adapters.viewholders.ContentLargeViewHolder;
import jp.co.calvadex.GooBike.views.view.PagerContainer;
import jp.co.calvadex.GooBike.views.view.ReviewRequestDialogFragment;

/**
 * The result list as the app's links open it: the stub server's bikes page by page,
 * sorted, as list or grid; one tab per saved search and the favourites and history tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class BikeListBaseFragmentTest {

    /**
     * Each test gets its own rule; its server.data() JSON is edited before startWith so that the
     * first request sees the change, and it is read back to count expected bikes.
     */
    @Rule
    public final AppRun run = new AppRun();

    /**
     * Returns the controller rather than the activity so that a test can later pause, stop and
     * destroy it, as the row-buttons test does before opening a second link.
     */
    public static ActivityController<MainActivity> startWith(String link) {
        // The link becomes the intent's data, aimed explicitly at MainActivity, so the app routes
        // it the way it routes an ACTION_VIEW deep link.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity.class);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        AppRun.settle();
        return controller;
    }

    /**
     * Returns null when no fragment qualifies, and pagerOf polls on that null.
     */
    public static BikeListBaseFragment listOf(MainActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Fragments whose view is null (not yet created, or already destroyed) are skipped, so
            // the one returned can always be searched for views.
            if (fragment instanceof BikeListBaseFragment && fragment.getView() != null) return (BikeListBaseFragment) fragment;
        }
        return null;
    }

    /** The pager of the result list, once its pages have arrived. */
    public static ViewPager pagerOf(MainActivity activity) {
        assertTrue(AppRun.waitFor(() -> listOf(activity) != null));
        // The ViewPager is not found by id directly; it is taken from the PagerContainer that
        // wraps it.
        ViewPager pager = ((PagerContainer) listOf(activity).getView().findViewById(R.id.bike_list_pager_container)).getViewPager();
        // The adapter is set only once the pages have arrived; waiting here lets callers cast
        // getAdapter() to HistoryPagerAdapter without a null check.
        assertTrue(AppRun.waitFor(() -> pager.getAdapter() != null));
        return pager;
    }

    /** The rows of a page: row 0 is the count header, the bikes follow. */
    public static ContentListAdapter rows(ViewPager pager, int page) {
        // Each page's ListView has header or footer views, so its adapter is a
        // HeaderViewListAdapter; unwrapping it gives the ContentListAdapter whose row 0 is the
        // count header. A count of 3 therefore means two bikes.
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(page);
        return (ContentListAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }

    /**
     * Builds a fresh, unattached and unmeasured view with convertView null; its click listeners
     * still work for tap, but word needs the laid-out child from shownRow.
     */
    public static View row(ViewPager pager, int page, int row) {
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(page);
        return rows(pager, page).getView(row, null, list);
    }

    /** Taps are let through once per 500 ms (CommonUtil.isClickAllowed). */
    public static void tap(View view) throws InterruptedException {
        // 510 ms clears the 500 ms window by 10 ms, so the test's previous tap cannot swallow this
        // one.
        Thread.sleep(510);
        view.performClick();
        AppRun.settle();
    }

    /** The one word a button draws on itself, once it shows as a tap target of at least 48dp square. */
    public static String word(View button) {
        // Converts 48dp to pixels; at density 2.0 the bound is 96 px for both width and height.
        float dp48 = 48 * button.getResources().getDisplayMetrics().density;
        assertTrue(button.isShown() && button.getWidth() >= dp48 && button.getHeight() >= dp48);
        // A Canvas with no bitmap is enough, because Robolectric's canvas shadow records each text
        // draw. Exactly one text event means the button paints one word, and that event's text is
        // returned.
        Canvas canvas = new Canvas();
        button.draw(canvas);
        assertEquals(1, shadowOf(canvas).getTextHistoryCount());
        return shadowOf(canvas).getDrawnTextEvent(0).text;
    }

    /** A user who has been through the first visit's tutorial, which lies over the whole list until then. */
    public static void pastTheTutorial() {
        // Call this before startWith, so the list reads the step when it builds its screen; tests
        // that use it then tap rows and bars without first stepping through the overlay.
        TutorialManager.getInstance().setStepTutorial(4);
    }

    /** The row of the page's list that shows item row, as laid out on the screen. */
    public static View shownRow(ViewPager pager, int page, int row) {
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(page);
        // Child indexes count from the first visible position: with position 1 at the top, row 1
        // is child 0. The result is null when the row is not laid out on screen.
        return list.getChildAt(row - list.getFirstVisiblePosition());
    }

    /** Runs what the screens delay by up to a second (the looper's clock only moves when told). */
    public static void later() {
        // idleFor(1 s) runs tasks posted with delays of up to one second on the paused main
        // looper; settle then drains what those tasks queue.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        AppRun.settle();
    }

    @Test
    public void aModelSearchListsThatModelsBikesUnderAllResults() throws Exception {
        // Counts the bikes with syasyu_id 101 in the stub data to get the total the All tab must
        // report.
        ViewPager pager = pagerOf(startWith("goobike://menu/bikesearch?syasyu_id=101").get());
        int expected = 0;
        for (JsonElement bike : run.server.data().getAsJsonArray("bikes")) {
            if (bike.getAsJsonObject().get("syasyu_id").getAsInt() == 101) expected++;
        }
        // Copied into a new local because expected is reassigned in the loop, and the lambda below
        // may only capture an effectively final variable.
        int all = expected;
        HistoryPagerAdapter pages = (HistoryPagerAdapter) pager.getAdapter();
        assertTrue(AppRun.waitFor(() -> pages.getTotalCount(AppConst.INITIAL_SQUEEZE_NO_ALL) == all));
        // One tab per saved search in PreferenceStore; the first is favourites and the last is
        // history.
        assertEquals(PreferenceStore.getInstance().getSqueezeMap().size(), pages.getCount());
        assertEquals("お気に入り", String.valueOf(pages.getPageTitle(0)));
        assertEquals("閲覧履歴", String.valueOf(pages.getPageTitle(pages.getCount() - 1)));
    }

    @Test
    public void theAppraisalTabListsTheAppraisedBikes() throws Exception {
        JsonArray bikes = run.server.data().getAsJsonArray("bikes");
        // A deep copy of the first bike with a new id and jba_flg 1, appended before launch, gives
        // the appraisal tab two bikes: this one, then B0006 from the base data.
        JsonObject added = bikes.get(0).getAsJsonObject().deepCopy();
        added.addProperty("stockbike_id", "B0099");
        added.addProperty("jba_flg", 1);
        bikes.add(added);
        ViewPager pager = pagerOf(startWith("goobike://menu/bookmark").get());
        HistoryPagerAdapter pages = (HistoryPagerAdapter) pager.getAdapter();
        int appraised = AppConst.INITIAL_SQUEEZE_NO_JBA;
        assertEquals("グーバイク鑑定", String.valueOf(pages.getPageTitle(appraised)));
        // 3 rows means the header plus the two appraised bikes.
        assertTrue(AppRun.waitFor(() -> rows(pager, appraised).getCount() == 3));
        assertEquals(2, pages.getTotalCount(appraised));
        assertEquals("B0099", rows(pager, appraised).getItem(1).getStockbikeId());
        assertEquals("B0006", rows(pager, appraised).getItem(2).getStockbikeId());
    }

    @Test
    public void theListLoadsTheNextPageAtItsEndSortsAndTurnsToGrid() throws Exception {
        // 25 bikes of model 101: 20 on the first page, 5 on the second.
        JsonArray bikes = run.server.data().getAsJsonArray("bikes");
        // Bike 1 is the template; its 23 copies plus the two model-101 bikes already present make
        // 25. Prices run from "30" (i = 0) to "52" (i = 22).
        JsonObject like = bikes.get(1).getAsJsonObject();
        for (int i = 0; i < 23; i++) {
            JsonObject copy = like.deepCopy();
            copy.addProperty("stockbike_id", String.format("B9%03d", i));
            copy.addProperty("price", String.valueOf(30 + i));
            copy.addProperty("kakaku_n", (30 + i) + "万円");
            bikes.add(copy);
        }
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        ViewPager pager = pagerOf(main);
        int all = AppConst.INITIAL_SQUEEZE_NO_ALL;
        assertTrue(AppRun.waitFor(() -> ((HistoryPagerAdapter) pager.getAdapter()).getTotalCount(all) == 25));
        // 21 rows means the header plus the first page of 20.
        assertEquals(21, rows(pager, all).getCount());

        // Dragged to its end, the list asks for the next page once.
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(all);
        // Selects near the end of the detached list, then measures and lays it out twice at
        // 480×800 px so it has rows positioned around that selection for the drag.
        list.setSelection(list.getCount() - 3);
        for (int i = 0; i < 2; i++) {
            list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 480, 800);
        }
        // A drag up the list: down at y 700, then moves from 680 to 0 in 20 px steps timed 700 − y
        // ms after the down (y 680 at 20 ms, y 0 at 700 ms), then up at 800 ms.
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 700, 0));
        for (int y = 680; y >= 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 700 - y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 800, MotionEvent.ACTION_UP, 100, 0, 0));
        // 26 rows means the header plus all 25 bikes. Settling and checking again shows no further
        // page request added rows.
        assertTrue(AppRun.waitFor(() -> rows(pager, all).getCount() == 26));
        AppRun.settle();
        assertEquals(26, rows(pager, all).getCount());

        // Sorted by the lowest price, the cheapest bike comes first.
        tap(listOf(main).getView().findViewById(R.id.sort));
        AlertDialog sort = (AlertDialog) ShadowDialog.getLatestDialog();
        // Item 1 of the sort dialog is stored as sort "1" for the All search. The test then waits
        // for the refetched first bike to carry "30", the lowest copied price.
        sort.getListView().performItemClick(null, 1, 1);
        AppRun.settle();
        assertEquals("1", PreferenceStore.getInstance().getSqueeze(all).getSort());
        assertTrue(AppRun.waitFor(() -> "30".equals(rows(pager, all).getItem(1).getPrice())));

        // The mode button stores grid mode in PreferenceStore; a row built afterwards carries a
        // ContentLargeViewHolder tag.
        tap(listOf(main).getView().findViewById(R.id.modeChange));
        assertTrue(PreferenceStore.getInstance().isGridView());
        assertTrue(row(pager, all, 1).getTag() instanceof ContentLargeViewHolder);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRowWithItsPhotoShowsPriceYearAndRegionBesideIt() throws Exception {
        // The w360dp-h740dp qualifier gives the list a real screen size, so widths measured below
        // are not zero.
        ViewPager pager = pagerOf(startWith("goobike://menu/bikesearch?syasyu_id=101").get());
        int all = AppConst.INITIAL_SQUEEZE_NO_ALL;
        assertTrue(AppRun.waitFor(() -> rows(pager, all).getCount() == 3));
        // a bike row as the list makes it, once its photo (in place of no_image's bitmap) has arrived,
        // laid out at the list's width
        View row = row(pager, all, 1);
        ImageView photo = row.findViewById(R.id.img_thumbnail);
        StubServerRule.await("photo", () -> !(photo.getDrawable() instanceof BitmapDrawable));
        ListView list = ((HistoryPagerAdapter) pager.getAdapter()).getListView(all);
        // Exact list width with unspecified height lets the row take its natural height. The
        // layout then gives each child a width to check.
        row.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        row.layout(0, 0, row.getMeasuredWidth(), row.getMeasuredHeight());
        // the row's getters put the price in txt_modelYear and the year in txt_vehicleInspection
        for (int id : new int[]{R.id.txt_modelYear, R.id.txt_vehicleInspection, R.id.txt_region}) {
            TextView data = row.findViewById(id);
            assertTrue(data.getText().length() > 0 && data.getWidth() > 0);
        }
        // The row must fit inside the list's height.
        assertTrue(row.getHeight() < list.getHeight());
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theFooterAndKeywordButtonsShowTheirWordsAndATapOnTheWordDoesTheirJob() throws Exception {
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        ViewPager pager = pagerOf(main);
        int all = AppConst.INITIAL_SQUEEZE_NO_ALL;
        assertTrue(AppRun.waitFor(() -> rows(pager, all).getCount() == 3));
        View screen = listOf(main).getView();
        // The first visit's tutorial lies over the list: taps on the middle of the screen step
        // through it and close it, its pictures leaving the taps to the overlay.
        View tutorial = screen.findViewById(R.id.view_tutorial);
        // A tap before the rows' buttons are located leaves step 1; the next tap tries again.
        assertEquals(-1, TutorialManager.getInstance().getLocationTutorial(2)[0]);
        AppRun.touch(screen, screen);
        assertEquals(1, TutorialManager.getInstance().getStepTutorial());
        // Lets the delayed work after the first tap run, so the next tap finds the locations.
        later();
        // Each pass checks that the overlay is still visible at the expected step, then taps once;
        // the fourth tap closes it.
        for (int step = 1; step <= 4; step++) {
            assertEquals(View.VISIBLE, tutorial.getVisibility());
            assertEquals(step, TutorialManager.getInstance().getStepTutorial());
            AppRun.touch(screen, screen);
            later();
        }
        assertEquals(View.GONE, tutorial.getVisibility());
        assertEquals("並び替え", word(screen.findViewById(R.id.sort)));
        assertEquals("表示切替", word(screen.findViewById(R.id.modeChange)));
        // AppRun.touch delivers the touch through the screen to the button rather than calling
        // performClick, so an overlay left above it would block the tap.
        AppRun.touch(screen, screen.findViewById(R.id.sort));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissed, so the next touch reaches the screen rather than the dialog.
        ShadowDialog.getLatestDialog().dismiss();
        AppRun.touch(screen, screen.findViewById(R.id.modeChange));
        assertTrue(PreferenceStore.getInstance().isGridView());
        // the grid's card carries the same words as the list's row
        View card = shownRow(pager, all, 1);
        assertTrue(card.getTag() instanceof ContentLargeViewHolder);
        assertEquals("お気に入り", word(card.findViewById(R.id.image_favorite)));
        assertEquals("電話", word(card.findViewById(R.id.image_tel)));

        // The clear button shows with a keyword and empties the box.
        EditText keyword = screen.findViewById(R.id.edtSearch);
        keyword.setText("CB400");
        // The clear button is expected to appear only after the text change has been handled.
        AppRun.settle();
        View clear = screen.findViewById(R.id.search_clear);
        assertEquals("クリア", word(clear));
        AppRun.touch(screen, clear);
        assertEquals("", keyword.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        assertEquals("条件を保存", word(screen.findViewById(R.id.saveConditions)));
        AppRun.touch(screen, screen.findViewById(R.id.saveConditions));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof ConditionsConfirmFragment));
        // Popping the back stack returns to the list, so the same screen view is searched again.
        main.getSupportFragmentManager().popBackStack();
        AppRun.settle();
        assertEquals("条件変更", word(screen.findViewById(R.id.changeConditions)));
        AppRun.touch(screen, screen.findViewById(R.id.changeConditions));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchConditionsConfigurationFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void theListsBackAndMenuStandInItsOneBar() throws Exception {
        // Passes the tutorial before launch so no overlay stands over the bars.
        pastTheTutorial();
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        pagerOf(main);
        View screen = listOf(main).getView();
        View decor = main.getWindow().getDecorView();
        // the back of tbx_toolbar and the menu of toolBar, in the same row; the activity's bar unseen
        Toolbar back = screen.findViewById(R.id.tbx_toolbar);
        // The menu item sits in the fragment's own toolBar, while the back button is the
        // navigation button of tbx_toolbar.
        View menu = screen.findViewById(R.id.toolBar).findViewById(R.id.action_informationAvailable);
        assertFalse(main.findViewById(R.id.toolbar).isShown());
        Rect backAt = new Rect();
        Rect menuAt = new Rect();
        assertTrue(AppRun.navigationButton(back).getGlobalVisibleRect(backAt) && menu.getGlobalVisibleRect(menuAt));
        // The two centres may differ by at most 1 px, and the menu must lie to the right of the
        // back button.
        assertEquals(backAt.centerY(), menuAt.centerY(), 1);
        assertTrue(menuAt.left > backAt.right);
        // Touches go through the decor view because the bars lie outside any single list view.
        AppRun.touch(decor, menu);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        main.getSupportFragmentManager().popBackStack();
        AppRun.settle();
        AppRun.touch(decor, AppRun.navigationButton(back));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof TopPageFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aRowsButtonsShowTheirWordsAndATapOnTheWordDoesTheirJob() throws Exception {
        pastTheTutorial();
        // CALL_PHONE is granted before launch, as in callingAShopAsksFirst, whose tel tap leads
        // through a dialog to an ACTION_CALL intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        ActivityController<MainActivity> first = startWith("goobike://menu/bikesearch?syasyu_id=101");
        ViewPager pager = pagerOf(first.get());
        int all = AppConst.INITIAL_SQUEEZE_NO_ALL;
        int favourites = AppConst.INITIAL_SQUEEZE_NO_FAVORITE;
        assertTrue(AppRun.waitFor(() -> rows(pager, all).getCount() == 3));
        View screen = listOf(first.get()).getView();
        View row = shownRow(pager, all, 1);
        assertEquals("電話", word(row.findViewById(R.id.tel)));
        AppRun.touch(screen, row.findViewById(R.id.tel));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();
        assertEquals("買取価格", word(row.findViewById(R.id.purchase_price_button)));
        AppRun.touch(screen, row.findViewById(R.id.purchase_price_button));
        // The purchase-price button starts an activity whose data contains "/kaitori/".
        assertTrue(shadowOf(first.get()).getNextStartedActivity().getDataString().contains("/kaitori/"));
        assertEquals("お気に入り", word(row.findViewById(R.id.btn_favorite)));
        AppRun.touch(screen, row.findViewById(R.id.btn_favorite));
        // The star is saved only after its animation, so the delayed task must run before the
        // favourites are read.
        later();
        assertEquals(Arrays.asList("B0001"), PreferenceStore.getInstance().getSqueeze(favourites).getStockbikeId());

        // Among the favourites the star and its word are gone; the row's check, scrolled into
        // view, selects the bike for the estimate, and its estimate button opens the form.
        first.pause().stop().destroy();
        MainActivity main = startWith("goobike://menu/bookmark").get();
        ViewPager tabs = pagerOf(main);
        // 2 rows means the header plus the one starred bike.
        assertTrue(AppRun.waitFor(() -> rows(tabs, favourites).getCount() == 2));
        ((HistoryPagerAdapter) tabs.getAdapter()).getListView(favourites).setSelectionFromTop(1, 0);
        later();
        View list = listOf(main).getView();
        View starred = shownRow(tabs, favourites, 1);
        assertEquals(View.GONE, starred.findViewById(R.id.btn_favorite).getVisibility());
        assertEquals("選択", word(starred.findViewById(R.id.btn_select_estimate)));
        AppRun.touch(list, starred.findViewById(R.id.btn_select_estimate));
        // The selection counter in the list's bar reads 1 after a single check.
        assertEquals("1", ((TextView) list.findViewById(R.id.tv_count_selected)).getText().toString());
        assertEquals("見積り依頼", word(starred.findViewById(R.id.btn_calendar)));
        AppRun.touch(list, starred.findViewById(R.id.btn_calendar));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof EstimationFragment));
    }

    @Test
    public void starredBikesAreEstimatedTogetherThenTheReviewIsAskedOnceAndTheyCanBeDeleted() throws Exception {
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        ViewPager pager = pagerOf(main);
        int all = AppConst.INITIAL_SQUEEZE_NO_ALL;
        int favourites = AppConst.INITIAL_SQUEEZE_NO_FAVORITE;
        assertTrue(AppRun.waitFor(() -> rows(pager, all).getCount() == 3));
        // Stars rows 1 and 2 in turn; the favourites search keeps them in tap order, B0001 then
        // B0002.
        for (int i = 1; i <= 2; i++) {
            tap(row(pager, all, i).findViewById(R.id.btn_favorite));
            // The star is saved when its 600 ms animation ends.
            later();
        }
        assertEquals(Arrays.asList("B0001", "B0002"), PreferenceStore.getInstance().getSqueeze(favourites).getStockbikeId());

        TabLayout tabs = listOf(main).getView().findViewById(R.id.bike_list_pager_tab_strip);
        // Selecting the tab moves the same pager to the favourites page.
        tabs.getTabAt(favourites).select();
        later();
        assertTrue(AppRun.waitFor(() -> rows(pager, favourites).getCount() == 3));
        // The header's button selects the first ten favourites at once.
        TextView atOnce = row(pager, favourites, 0).findViewById(R.id.select_items_at_once);
        assertEquals("10台まとめて選択", atOnce.getText().toString());
        tap(atOnce);
        // The estimate-selected button opens EstimationFragment. Its WebView must have loaded the
        // URL that EstimateRequest builds from the comma-joined ids and 1.
        tap(listOf(main).getView().findViewById(R.id.btn_estimate_selected));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof EstimationFragment));
        WebView page = AppRun.current(main).getView().findViewById(R.id.webView);
        assertEquals(new EstimateRequest("B0001,B0002", 1).getUrl(), shadowOf(page).getLastLoadedUrl());

        // The estimate form reaches its finish page; back on the list the review is asked once.
        shadowOf(page).getWebViewClient().onPageFinished(page, "https://www.bikes.example/php/estimate/finish.php");
        main.getSupportFragmentManager().popBackStack();
        assertTrue(AppRun.waitFor(() -> reviewShown(main) != null));
        tap(reviewShown(main).getDialog().findViewById(R.id.btnReview));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id="));
        // A detail visit and return would be a second chance to ask; null afterwards shows the
        // review is asked only once.
        tap(row(pager, all, 1));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
        main.getSupportFragmentManager().popBackStack();
        AppRun.settle();
        assertEquals(null, reviewShown(main));

        tabs.getTabAt(favourites).select();
        later();
        // Selects row 1 (B0001) among the favourites; deleting and confirming leaves the header
        // plus B0002.
        tap(row(pager, favourites, 1).findViewById(R.id.btn_select_estimate));
        tap(listOf(main).getView().findViewById(R.id.btn_delete_items_favorite));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        assertTrue(AppRun.waitFor(() -> rows(pager, favourites).getCount() == 2));
        assertEquals(Arrays.asList("B0002"), PreferenceStore.getInstance().getSqueeze(favourites).getStockbikeId());
    }

    /**
     * Returns the first ReviewRequestDialogFragment in the manager, or null when none is present;
     * the review test relies on that null.
     */
    private static ReviewRequestDialogFragment reviewShown(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ReviewRequestDialogFragment) return (ReviewRequestDialogFragment) fragment;
        }
        return null;
    }

    @Test
    public void callingAShopAsksFirst() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        ViewPager pager = pagerOf(main);
        assertTrue(AppRun.waitFor(() -> rows(pager, AppConst.INITIAL_SQUEEZE_NO_ALL).getCount() == 3));
        // The tel button shows a confirmation dialog first; no activity has started until its
        // positive button is pressed.
        tap(row(pager, AppConst.INITIAL_SQUEEZE_NO_ALL, 1).findViewById(R.id.tel));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.settle();
        Intent call = shadowOf(main).getNextStartedActivity();
        // Confirming starts ACTION_CALL with a tel: URI holding the first bike's shop number from
        // the stub data.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:03-0000-0001", call.getDataString());
    }
}
