/*
 * These tests drive the body-type choice in two places: the splash at first launch and the
 * conditions screen reached from the side menu. Items are ticked with performItemClick on freshly
 * made adapter views, and buttons are pressed with AppRun.touch. Each asynchronous count or screen
 * change is polled with await before anything is asserted. assertWord is public and static because
 * other test classes import it to check a button's label and its minimum touch size.
 */
package jp.co.calvadex.GooBike.views.c3;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.await;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.ListChoice;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.SearchRouteTest;
import jp.co.calvadex.GooBike.views.a2a.SearchConditionsConfigurationFragment;

/**
 * The first start's body-type step on the splash: each tap counts the stub server's bikes of the
 * chosen types; its start and skip buttons go on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyTypeSelectFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void aTappedTypeIsCountedThenStartGoesOn() throws Exception {
        Activity splash = AppRun.launch();
        GridView types = splash.findViewById(R.id.listView);
        // The grid exists before its adapter does, so items are read only after the adapter has
        // been set.
        await(() -> types.getAdapter() != null);
        // Every item whose value is 01 is ticked, and its position is passed as both the position
        // and the id.
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("01".equals(((ListChoice) types.getAdapter().getItem(i)).getValue())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        // Naked: B0001, B0002, B0005, B0006, B0011.
        TextView notice = splash.findViewById(R.id.search_result_notice);
        // The count comes back asynchronously, so the test polls until the notice shows the five
        // bikes listed above.
        await(() -> "条件に合うバイクは 5 台です".equals(notice.getText().toString()));

        goesOnToTheMainScreen(splash, R.id.right_button, "はじめる");
    }

    /** The splash's button shows its word, and a tap on it goes on to the main screen. */
    private static void goesOnToTheMainScreen(Activity splash, int id, String word) throws Exception {
        // The label and size are checked before the touch, so a button that is hidden or too small
        // fails here rather than at the tap.
        TextView button = splash.findViewById(id);
        assertWord(word, button);
        AppRun.touch(splash.getWindow().getDecorView(), button);
        // The activity that the splash started must be MainActivity.
        assertTrue(AppRun.followStarted(splash) instanceof MainActivity);
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void skipGoesOnToTheMainScreen() throws Exception {
        goesOnToTheMainScreen(AppRun.launch(), R.id.left_button, "スキップ");
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void fromTheConditionsClearUndoesTheTicksAndConfirmTakesThemBack() throws Exception {
        MainActivity main = SearchRouteTest.firstStart();
        AppRun.openMenu(main);
        tap(main.findViewById(R.id.bikeSearchConditionButton));
        await(() -> AppRun.current(main) instanceof SearchConditionsConfigurationFragment);
        tap(AppRun.current(main).getView().findViewById(R.id.mTypeLayout));
        // The screen is current before its grid gets an adapter, so both conditions are awaited
        // before any item is ticked.
        await(() -> AppRun.current(main) instanceof BodyTypeSelectFragment
                && ((GridView) AppRun.current(main).getView().findViewById(R.id.listView)).getAdapter() != null);
        View screen = AppRun.current(main).getView();
        GridView types = screen.findViewById(R.id.listView);
        View clear = screen.findViewById(R.id.right_ib);
        // Ticking the first item enables right_ib. After the clear word is touched, right_ib is
        // disabled again, which shows that nothing is left ticked.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        assertTrue(clear.isEnabled());

        TextView clearWord = screen.findViewById(R.id.body_type_clear_word);
        assertWord("選択解除", clearWord);
        AppRun.touch(screen, clearWord);
        assertFalse(clear.isEnabled());

        // The item is ticked again so that confirm leaves with a choice made, and the wait below
        // sees the conditions screen come back.
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        TextView confirm = screen.findViewById(R.id.confirm);
        assertWord("決定", confirm);
        AppRun.touch(screen, confirm);
        await(() -> AppRun.current(main) instanceof SearchConditionsConfigurationFragment);
    }

    /** The button shows the word, laid out at 48dp or more each way. */
    public static void assertWord(String word, TextView view) {
        // density converts 48dp to pixels. At density 2.0, for example, the button must be at
        // least 96 px wide and 96 px high.
        float density = view.getResources().getDisplayMetrics().density;
        assertEquals(word, view.getText().toString());
        // The word serves as the failure message, naming the button. isShown also requires every
        // parent to be visible and attached.
        assertTrue(word, view.isShown() && view.getWidth() >= 48 * density && view.getHeight() >= 48 * density);
    }
}
