package jp.co.calvadex.GooBike.views.a7;

import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.startWith;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.tap;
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

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragmentTest;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest;

/**
 * The photo gallery a detail's photo opens (job 13): its pager pages through the five photos, by
 * thumbnail and by group of four.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void thumbnailsAndGroupButtonsPageThroughThePhotos() throws Exception {
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        ViewPager photos = SearchDetailDisplayFragmentTest.openDetail(main).findViewById(R.id.pager);
        tap(photos.getChildAt(0).findViewById(R.id.bikeDetailImageView));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof GalleryPageFragment));
        View gallery = AppRun.current(main).getView();
        assertTrue(AppRun.waitFor(() -> gallery.findViewById(R.id.vp_photos) != null));
        ViewPager pager = gallery.findViewById(R.id.vp_photos);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());

        tap(gallery.findViewById(R.id.iv_thumbnail_3));
        assertEquals(2, pager.getCurrentItem());
        // each button shows its word on its shape, and a tap on the word does its job
        View next = gallery.findViewById(R.id.ib_gallery_next_button);
        assertEquals("次の写真", word(next));
        AppRun.touch(gallery, next);
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.iv_thumbnail_2).getVisibility());
        assertEquals(View.INVISIBLE, next.getVisibility());
        View prev = gallery.findViewById(R.id.ib_gallery_prev_button);
        assertEquals("前の写真", word(prev));
        AppRun.touch(gallery, prev);
        assertEquals(3, pager.getCurrentItem());

        TextView close = gallery.findViewById(R.id.gallery_close_word);
        BodyTypeSelectFragmentTest.assertWord("閉じる", close);
        AppRun.touch(gallery, close);
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
    }
}
