package jp.co.calvadex.GooBike.views.a7;

import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.startWith;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragment;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragmentTest;

/**
 * The photo gallery a detail's photo opens (job 13): its pager pages through the five photos, by
 * thumbnail and by group of four.
 */
@RunWith(RobolectricTestRunner.class)
public class GalleryPageFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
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
        tap(gallery.findViewById(R.id.ib_gallery_next_button));
        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.iv_thumbnail_2).getVisibility());
        assertEquals(View.INVISIBLE, gallery.findViewById(R.id.ib_gallery_next_button).getVisibility());
        tap(gallery.findViewById(R.id.ib_gallery_prev_button));
        assertEquals(3, pager.getCurrentItem());

        tap(gallery.findViewById(R.id.iv_gallery_close));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof SearchDetailDisplayFragment));
    }
}
