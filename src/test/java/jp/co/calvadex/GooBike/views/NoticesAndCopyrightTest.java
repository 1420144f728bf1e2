package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowView;

import java.util.regex.Pattern;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest;
import jp.co.calvadex.GooBike.views.c1.MenuFragment;
import jp.co.calvadex.GooBike.views.c7.CopyRightFragment;
import jp.co.calvadex.GooBike.views.e1.BikeInformationListFragment;
import jp.co.calvadex.GooBike.views.e2.BikeInformationDetailFragment;
import jp.co.calvadex.GooBike.views.information.InformationFragment;

/**
 * Notices with the unread mark and the copyright page, reached from the menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NoticesAndCopyrightTest {

    @Rule
    public final AppRun run = new AppRun();

    /**
     * Returns without waiting for any screen, so each caller waits for the fragment it expects.
     */
    private static MainActivity openFromMenu(int button) throws InterruptedException {
        MainActivity main = AppRun.start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        AppRun.openMenu(main);
        AppRun.touch(main.getWindow().getDecorView(), main.findViewById(button));
        return main;
    }

    @After
    public void drawAsOtherTests() {
        // Runs after every test, even one that failed, so the static draw flag never leaks into
        // the next test.
        ShadowView.setUseRealDrawTraversals(false);
    }

    @Test
    public void noticesForAndroidListedUnreadUntilOpened() throws InterruptedException {
        // The window draws its frames: the pull's spinner animation ends in the refresh as it does on a phone.
        ShadowView.setUseRealDrawTraversals(true);
        MainActivity main = openFromMenu(R.id.bikeInformationListButton);
        // The wait holds until both notices from the stub data are laid out as rows.
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildCount() == 2));
        LinearLayout list = main.findViewById(R.id.LinearLayout_infoList);
        View first = list.getChildAt(0);
        assertEquals("年末年始の営業について", ((TextView) first.findViewById(R.id.TextView_infoTitle)).getText().toString());
        // Before it is opened, the first row shows its unread icon.
        assertEquals(View.VISIBLE, first.findViewById(R.id.ImageView_unreadIcon).getVisibility());

        AppRun.touch(main.getWindow().getDecorView(), first);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationDetailFragment));
        // The same row view is read again after the detail opens; its icon is now gone.
        assertEquals(View.GONE, first.findViewById(R.id.ImageView_unreadIcon).getVisibility());
        // A new checker reports id 2 still unread and id 3 read after only the first row was
        // opened.
        assertTrue(new information.InformationUnreadChecker(new jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment()).isUnread(2));
        assertTrue(!new information.InformationUnreadChecker(new jp.co.calvadex.GooBike.views.fragments.BaseToolbarFragment()).isUnread(3));

        // The side menu's mark shows while a notice is unread and is gone once both are read.
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        assertEquals(View.VISIBLE, main.findViewById(R.id.imageInformationUnread).getVisibility());
        // SearchRouteTest.tap sleeps 510 ms before clicking, because taps are throttled to one per
        // 500 ms.
        SearchRouteTest.tap(main.findViewById(R.id.bikeInformationListButton));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) AppRun.current(main).getView().findViewById(R.id.LinearLayout_infoList)).getChildCount() == 2));
        // Opens the second row, the last unread notice, which should clear the menu's mark.
        SearchRouteTest.tap(((LinearLayout) AppRun.current(main).getView().findViewById(R.id.LinearLayout_infoList)).getChildAt(1));
        // Waits only until the list is left, whatever screen replaces it.
        assertTrue(AppRun.waitFor(() -> !(AppRun.current(main) instanceof BikeInformationListFragment)));
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
        assertEquals(View.GONE, main.findViewById(R.id.imageInformationUnread).getVisibility());

        // Eight more arrive: a pull down at the list's top fetches them; a drag brings the last of
        // the ten, below the window, into view, and a tap opens it.
        View root = main.getWindow().getDecorView();
        String path = "/information/notices.json";
        AppRun.touch(root, main.findViewById(R.id.bikeInformationListButton));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment));
        JsonArray notices = run.server.data().getAsJsonArray("notices");
        // Ids 4 to 11 give eight copies of the first notice, each with its own id and title. With
        // the two already listed, that makes ten rows.
        for (int id = 4; id <= 11; id++) {
            // deepCopy gives each new notice its own JSON object, so the edits below leave the
            // first notice as it is.
            JsonObject more = notices.get(0).getAsJsonObject().deepCopy();
            more.addProperty("id", id);
            more.addProperty("release_start_date", 20260301);
            more.addProperty("message_title", "お知らせ" + id);
            notices.add(more);
        }
        LinearLayout rows = AppRun.current(main).getView().findViewById(R.id.LinearLayout_infoList);
        int[] at = new int[2];
        // at[1] is the list's top edge in window coordinates. The drag starts 10 px below it at x
        // 180 and moves 300 px down, a pull at the list's top.
        rows.getLocationInWindow(at);
        // The request count from before the pull lets the wait tell a new fetch from the earlier
        // ones.
        int fetched = run.server.received(path).size();
        AppRun.drag(root, 180, at[1] + 10, 0, 300);
        BikeListBaseFragmentTest.later();
        // Both must hold: a new request reached the server, and the list rebuilt itself to ten
        // rows.
        assertTrue(AppRun.waitFor(() -> run.server.received(path).size() > fetched && rows.getChildCount() == 10));
        View last = rows.getChildAt(9);
        assertEquals("お知らせ11", ((TextView) last.findViewById(R.id.TextView_infoTitle)).getText().toString());
        last.getLocationInWindow(at);
        // The last row's top starts at or below the window's bottom, so the drag that follows must
        // scroll to reach it.
        assertTrue(at[1] >= root.getHeight());
        // Dragging 500 px up from y 600 scrolls the list. Afterwards the last row's bottom edge
        // must lie within the window.
        AppRun.drag(root, 180, 600, 0, -500);
        BikeListBaseFragmentTest.later();
        last.getLocationInWindow(at);
        assertTrue(at[1] + last.getHeight() <= root.getHeight());
        AppRun.touch(root, last);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationDetailFragment));
        assertEquals(View.GONE, last.findViewById(R.id.ImageView_unreadIcon).getVisibility());
    }

    @Test
    public void noticeWithPictureScrollsToItsBodyEnd() throws InterruptedException {
        // A notice of our own with a picture and a body reaching below the window: a drag up brings its last line in.
        JsonObject notice = run.server.data().getAsJsonArray("notices").get(0).getAsJsonObject().deepCopy();
        notice.addProperty("id", 4);
        notice.addProperty("release_start_date", 20261215);
        notice.addProperty("message_image", "{server}/img/notices/4.png");
        // Twenty lines plus a final line make the body run past the bottom of the window.
        notice.addProperty("message_body", "本文\n".repeat(20) + "最後の行");
        run.server.data().getAsJsonArray("notices").add(notice);
        MainActivity main = openFromMenu(R.id.bikeInformationListButton);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationListFragment
                && ((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildCount() == 3));
        View root = main.getWindow().getDecorView();
        AppRun.touch(root, ((LinearLayout) main.findViewById(R.id.LinearLayout_infoList)).getChildAt(0));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof BikeInformationDetailFragment));
        BikeListBaseFragmentTest.later();
        TextView body = AppRun.current(main).getView().findViewById(R.id.TextView_body);
        int[] at = new int[2];
        body.getLocationInWindow(at);
        // The last line's bottom in window coordinates is the view's top, plus its top padding,
        // plus the layout's line bottom. Before the drag it must lie past the window's height.
        assertTrue(at[1] + body.getTotalPaddingTop() + body.getLayout().getLineBottom(body.getLineCount() - 1) > root.getHeight());
        // A 600 px drag upward from y 700 scrolls the detail so that the last line comes into
        // view.
        AppRun.drag(root, 180, 700, 0, -600);
        BikeListBaseFragmentTest.later();
        body.getLocationInWindow(at);
        assertTrue(at[1] + body.getTotalPaddingTop() + body.getLayout().getLineBottom(body.getLineCount() - 1) <= root.getHeight());
    }

    @Test
    public void copyrightPageShowsEachNotice() throws InterruptedException {
        MainActivity main = openFromMenu(R.id.informationButton);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof InformationFragment));
        // The push switch, the store review and support contact buttons say what they do.
        assertEquals("レビューを投稿する", ((TextView) main.findViewById(R.id.review_button)).getText().toString());
        assertEquals("お問い合わせ", ((TextView) main.findViewById(R.id.contact_button)).getText().toString());
        assertEquals("プッシュ通知を受け取る", ((TextView) main.findViewById(R.id.notification_to_goobike_pref_switch)).getText().toString());
        View link = main.findViewById(R.id.copyright_link);
        // The link must be shown and have a non-zero height before the touch can land on it.
        assertTrue(link.isShown() && link.getHeight() > 0);
        AppRun.touch(main.getWindow().getDecorView(), link);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof CopyRightFragment));
        LinearLayout page = main.findViewById(R.id.copy_right_page);
        assertTrue(page.getChildCount() > 0);

        // One toolbar shows, the page's own, at the top: its back returns to the about page, whose
        // own menu button opens the side menu.
        assertFalse(main.findViewById(R.id.toolbar).isShown());
        View screen = AppRun.current(main).getView();
        // Counts the lines of AppRun.tree's text that begin, after spaces, with the word Toolbar.
        // Multiline mode anchors ^ at each line, and exactly one match means only the page's own
        // toolbar is in its tree.
        assertEquals(1, Pattern.compile("(?m)^ *Toolbar\\b").matcher(AppRun.tree(screen)).results().count());
        Toolbar bar = screen.findViewById(R.id.toolBar);
        int[] at = new int[2];
        bar.getLocationInWindow(at);
        // A y of 0 puts the page's toolbar at the very top of the window.
        assertEquals(0, at[1]);
        AppRun.touch(main.getWindow().getDecorView(), AppRun.navigationButton(bar));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof InformationFragment));
        AppRun.openMenu(main);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MenuFragment));
    }
}
