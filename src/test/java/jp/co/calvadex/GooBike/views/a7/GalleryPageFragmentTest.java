package jp.co.calvadex.GooBike.views.a7;

import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.later;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.startWith;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.word;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.ScreensCoverTest;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragmentTest;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest;

/**
 * The photo gallery a detail's photo opens: its pager pages through the five photos, by
 * thumbnail and by group of four. The page covers the detail it opens from, close at its top and
 * the arrows and thumbnails in one row at its bottom.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    /** A finger's tap on the window, then the clock runs a little. */
    private static void finger(View target) throws InterruptedException {
        AppRun.touch(target.getRootView(), target);
        later();
    }

    /** The gallery opened by a finger on the first photo of a bike's detail. */
    private static View openGallery(MainActivity main, View detail) throws InterruptedException {
        ViewPager photos = detail.findViewById(R.id.pager);
        finger(photos.getChildAt(0).findViewById(R.id.bikeDetailImageView));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof GalleryPageFragment));
        View gallery = AppRun.current(main).getView();
        assertTrue(AppRun.waitFor(() -> gallery.findViewById(R.id.vp_photos) != null));
        later();
        return gallery;
    }

    /** The middle of a view, down from the top of the gallery. */
    private static int middle(View gallery, View view) {
        int[] from = new int[2];
        int[] to = new int[2];
        gallery.getLocationInWindow(from);
        view.getLocationInWindow(to);
        return to[1] - from[1] + view.getHeight() / 2;
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thumbnailsAndGroupButtonsPageThroughThePhotos() throws Exception {
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        View gallery = openGallery(main, SearchDetailDisplayFragmentTest.openDetail(main));
        ViewPager pager = gallery.findViewById(R.id.vp_photos);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // close at the top; the arrows and the thumbnails in one row at the bottom
        TextView close = gallery.findViewById(R.id.gallery_close_word);
        assertTrue(middle(gallery, close) < gallery.getHeight() / 10);
        View next = gallery.findViewById(R.id.ib_gallery_next_button);
        int row = middle(gallery, next);
        assertTrue(row > gallery.getHeight() * 9 / 10);
        for (int id : new int[] {R.id.ib_gallery_prev_button, R.id.iv_thumbnail_1, R.id.iv_thumbnail_2,
                R.id.iv_thumbnail_3, R.id.iv_thumbnail_4}) {
            assertEquals(row, middle(gallery, gallery.findViewById(id)));
        }

        finger(gallery.findViewById(R.id.iv_thumbnail_3));
        assertEquals(2, pager.getCurrentItem());
        // each button shows its word on its shape, and a tap on the word does its job
        assertEquals("次の写真", word(next));
        finger(next);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.iv_thumbnail_2).getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        View prev = gallery.findViewById(R.id.ib_gallery_prev_button);
        assertEquals("前の写真", word(prev));
        finger(prev);
        assertEquals(3, pager.getCurrentItem());

        BodyTypeSelectFragmentTest.assertWord("閉じる", close);
        finger(close);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
    }

    /** A finger drags the photo from y by dy, up or down, and the page closes on the detail. */
    private static void dragCloses(MainActivity main, int y, int dy) throws InterruptedException {
        View window = main.getWindow().getDecorView();
        AppRun.drag(window, window.getWidth() / 2, y, 0, dy);
        // the screen draws its frames as the pager settles (Robolectric draws none itself)
        for (int frame = 0; frame < 3; frame++) {
            later();
            ScreensCoverTest.render(window);
        }
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thePageHidesTheDetailUnderItAndASwipeUpOrDownClosesItOnAnyPhoto() throws Exception {
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        View gallery = openGallery(main, SearchDetailDisplayFragmentTest.openDetail(main));
        assertEquals(" gallery 0", ScreensCoverTest.seenThrough(main, "gallery"));
        int height = main.getWindow().getDecorView().getHeight();

        // two sideways swipes move one photo each, to the third of five
        ViewPager photos = gallery.findViewById(R.id.vp_photos);
        for (int photo = 1; photo <= 2; photo++) {
            AppRun.drag(gallery.getRootView(), 300, height / 2, -240, 0);
            later();
            assertEquals(photo, photos.getCurrentItem());
        }
        // a finger drags the third photo down, off the page
        dragCloses(main, 100, height - 101);

        // opened again, on the third photo, a drag up closes it too
        gallery = openGallery(main, AppRun.current(main).getView());
        finger(gallery.findViewById(R.id.iv_thumbnail_3));
        assertEquals(2, ((ViewPager) gallery.findViewById(R.id.vp_photos)).getCurrentItem());
        dragCloses(main, height - 200, 300 - height);
    }
}
