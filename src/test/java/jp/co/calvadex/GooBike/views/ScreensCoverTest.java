/*
 * Walks MainActivity through a chain of screens: list, detail, shop, conditions, saved searches,
 * notices and one notice. After each one, seenThrough draws the window natively to bitmaps and
 * counts how many pixels change when the contentFrame children under the current fragment's view
 * are made invisible. Each step appends " name count" to one string, and the final assertion
 * expects zero for every screen, so nothing beneath the shown screen shows through. popBackStack
 * calls return to the list between branches.
 */
package jp.co.calvadex.GooBike.views;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.await;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.later;
import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.manager.TutorialManager;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragmentTest;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.conditions.ConditionsFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;
import jp.co.calvadex.GooBike.views.e2.BikeInformationDetailFragment;

/**
 * Each screen added over another covers it: the window looks the same with the screens under the
 * shown one hidden.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreensCoverTest {

    @Rule
    public final AppRun run = new AppRun();

    /** The window as it draws itself natively. */
    public static Bitmap render(View window) {
        // Measures and lays out the window exactly at its current size, so the bitmap matches the
        // window pixel for pixel.
        window.measure(View.MeasureSpec.makeMeasureSpec(window.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(window.getHeight(), View.MeasureSpec.EXACTLY));
        window.layout(0, 0, window.getWidth(), window.getHeight());
        // ARGB_8888 keeps alpha, so a difference in translucency alone still counts as a change.
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The name, and how many of the window's pixels change once the screens under the shown one are hidden. */
    public static String seenThrough(MainActivity main, String name) {
        later();
        View window = main.getWindow().getDecorView();
        // a first draw settles one-off states: a scrollbar whose fade has ended is drawn once more
        render(window);
        // Only this second draw is compared, with the first draw's one-off states already settled.
        Bitmap shown = render(window);
        ViewGroup frame = main.findViewById(R.id.contentFrame);
        List<View> under = new ArrayList<>();
        for (int i = 0; i < frame.getChildCount(); i++) {
            View screen = frame.getChildAt(i);
            // Only visible siblings of the current fragment's view are collected; the shown screen
            // itself is never hidden.
            if (screen != AppRun.current(main).getView() && screen.getVisibility() == View.VISIBLE) under.add(screen);
        }
        // INVISIBLE keeps each screen's layout space, so the shown screen stays in place between
        // the two draws.
        for (View screen : under) screen.setVisibility(View.INVISIBLE);
        Bitmap alone = render(window);
        // Visibility is restored at once, so later steps start from the same state.
        for (View screen : under) screen.setVisibility(View.VISIBLE);
        int changed = 0;
        // Compares every pixel of the two full-window bitmaps and counts each one that differs.
        for (int y = 0; y < shown.getHeight(); y++) {
            for (int x = 0; x < shown.getWidth(); x++) {
                if (shown.getPixel(x, y) != alone.getPixel(x, y)) changed++;
            }
        }
        // "alone" marks a screen that had nothing under it. The expected string has a number for
        // every step, so each screen must cover at least one other.
        return " " + name + " " + (under.isEmpty() ? "alone" : changed);
    }

    @Test
    public void eachScreenHidesTheScreensUnderIt() throws Exception {
        // past the list's and the saved searches' first-visit tutorials
        BikeListBaseFragmentTest.pastTheTutorial();
        TutorialManager.getInstance().setStepTutorialCondition(4);
        MainActivity main = BikeListBaseFragmentTest.startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        BikeListBaseFragmentTest.pagerOf(main);
        String seen = seenThrough(main, "list");

        View detail = SearchDetailDisplayFragmentTest.openDetail(main);
        seen += seenThrough(main, "detail");
        tap(detail.findViewById(R.id.a6_button_client_link));
        await(() -> AppRun.current(main) instanceof ClientDetailFragment
                && ((TextView) AppRun.current(main).getView().findViewById(R.id.b5_client_nm)).getText().length() > 0);
        seen += seenThrough(main, "shop");
        // Two pops drop the shop and the detail, leaving the list for the conditions branch.
        main.getSupportFragmentManager().popBackStack();
        main.getSupportFragmentManager().popBackStack();
        later();

        tap(BikeListBaseFragmentTest.listOf(main).getView().findViewById(R.id.changeConditions));
        await(() -> AppRun.current(main) instanceof SearchConditionsConfigurationFragment);
        seen += seenThrough(main, "conditions");
        // Returns to the list before the menu opens the saved searches.
        main.getSupportFragmentManager().popBackStack();
        later();

        AppRun.openMenu(main);
        tap(main.findViewById(R.id.saveSearchConditionButton));
        await(() -> AppRun.current(main) instanceof ConditionsFragment);
        seen += seenThrough(main, "saved");

        AppRun.openMenu(main);
        tap(main.findViewById(R.id.bikeInformationListButton));
        await(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildCount() == 2);
        seen += seenThrough(main, "notices");
        tap(((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildAt(0));
        await(() -> AppRun.current(main) instanceof BikeInformationDetailFragment);
        seen += seenThrough(main, "notice");
        // Seven entries, each with zero changed pixels.
        assertEquals(" list 0 detail 0 shop 0 conditions 0 saved 0 notices 0 notice 0", seen);
    }
}
