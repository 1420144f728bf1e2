package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.regex.Pattern;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.c7.CopyRightFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;
import jp.co.calvadex.GooBike.views.e2.BikeInformationDetailFragment;
import jp.co.calvadex.GooBike.views.information.InformationFragment;

/**
 * Notices with the unread mark (job 19) and the copyright page (job 20), reached from the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class NoticesAndCopyrightTest {

    @Rule
    public final AppRun run = new AppRun();

    private static MainActivity openFromMenu(int button) throws InterruptedException {
        MainActivity main = AppRun.start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppRun.openMenu(main);
        main.findViewById(button).performClick();
        AppRun.settle();
        return main;
    }

    @Test
    public void noticesForAndroidListedUnreadUntilOpened() throws InterruptedException {
        MainActivity main = openFromMenu(R.id.bikeInformationListButton);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildCount() == 2));
        LinearLayout list = main.findViewById(R.id.LinearLayout_infoList);
        View first = list.getChildAt(0);
        assertEquals("年末年始の営業について", ((TextView) first.findViewById(R.id.TextView_infoTitle)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.ImageView_unreadIcon).getVisibility());

        first.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationDetailFragment));
        assertEquals(View.GONE, first.findViewById(R.id.ImageView_unreadIcon).getVisibility());
        assertTrue(new information.InformationUnreadChecker(new jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment()).isUnread(2));
        assertTrue(!new information.InformationUnreadChecker(new jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment()).isUnread(3));

        // The side menu's mark shows while a notice is unread and is gone once both are read.
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageInformationUnread).getVisibility());
        SearchRouteTest.tap(main.findViewById(R.id.bikeInformationListButton));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) AppRun.current(main).getView().findViewById(R.id.LinearLayout_infoList)).getChildCount() == 2));
        SearchRouteTest.tap(((LinearLayout) AppRun.current(main).getView().findViewById(R.id.LinearLayout_infoList)).getChildAt(1));
        assertTrue(AppRun.waitFor(() -> !(AppRun.current(main) instanceof BikeInformationListFragment)));
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        assertEquals(View.GONE, main.findViewById(R.id.imageInformationUnread).getVisibility());
    }

    @Test
    public void copyrightPageShowsEachNotice() throws InterruptedException {
        MainActivity main = openFromMenu(R.id.informationButton);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof InformationFragment));
        // The store review and support contact buttons say what they do.
        assertEquals("レビューを投稿する", ((TextView) main.findViewById(R.id.review_button)).getText().toString());
        assertEquals("お問い合わせ", ((TextView) main.findViewById(R.id.contact_button)).getText().toString());
        View link = main.findViewById(R.id.copyright_link);
        assertTrue(link.isShown() && link.getHeight() > 0);
        link.performClick();
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof CopyRightFragment));
        LinearLayout page = main.findViewById(R.id.copy_right_page);
        assertTrue(page.getChildCount() > 0);

        // One toolbar shows, the page's own, at the top: its back returns to the about page, whose
        // own menu button opens the side menu.
        assertFalse(main.findViewById(R.id.toolbar).isShown());
        View screen = AppRun.current(main).getView();
        assertEquals(1, Pattern.compile("(?m)^ *Toolbar\\b").matcher(AppRun.tree(screen)).results().count());
        Toolbar bar = screen.findViewById(R.id.toolBar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        assertEquals(0, at[1]);
        AppRun.touch(main.getWindow().getDecorView(), AppRun.navigationButton(bar));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof InformationFragment));
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
    }
}
