/*
 * Each test builds a fresh MainActivity through open, adds a ClientDetailFragment for one shop id
 * and waits until the shop's data has been bound. It then checks the shown text, the photo pager
 * and the banner against the stub server's JSON records. A test that needs a different shop edits
 * the stub data before calling open, because the fragment reads the server only when it opens. The
 * activity is kept in a field so that a test can later look up the fragments that a tap added.
 */
package jp.co.calvadex.GooBike.views.b5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragmentTest.assertWord;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import app.model.NamedImage;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.EventBus.ConfigHolder;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.StubServerRule;
import jp.co.calvadex.GooBike.views.a8.MapFragment;

/**
 * A shop's detail page (from a shop list row) over the stub server's shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientDetailFragmentTest {

    /**
     * JUnit applies the rule around each test, so its server and data() are in place before any
     * test body calls open.
     */
    @Rule
    public StubServerRule stub = new StubServerRule();

    /**
     * Set by open and read later by the map check, which searches this activity's fragment
     * manager.
     */
    private MainActivity activity;

    private ClientDetailFragment open(String clientId) throws InterruptedException {
        // setup() takes the activity through create, start and resume, so addFragment has a live
        // fragment manager to add to.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ClientDetailFragment detail = ClientDetailFragment.newInstance(clientId);
        activity.addFragment(detail, 1);
        // A non-empty shop name is taken as the sign that the record has arrived and been bound.
        // Checks made before this would read empty fields.
        StubServerRule.await("shop", () -> detail.getView() != null
                && ((TextView) detail.getView().findViewById(R.id.b5_client_nm)).getText().length() > 0);
        return detail;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    public void detailShowsTheShopItsReviewsAndPhotos() throws Exception {
        // The id 1001 is compared with shops[0] below, so the test relies on the first stub shop
        // having that id.
        View root = open("1001").getView();
        JsonObject shop = stub.server.data().getAsJsonArray("shops").get(0).getAsJsonObject();
        assertEquals(shop.get("client_nm").getAsString(), text(root, R.id.b5_client_nm));
        assertEquals(shop.get("tel").getAsString(), text(root, R.id.b5_phone));
        assertEquals(shop.get("review_count").getAsString(), text(root, R.id.b5_review_count));
        // the prefecture once, then the rest of the address; the review figures of the record
        assertEquals(shop.get("address").getAsString(), text(root, R.id.b5_address1));
        assertEquals(shop.get("appraisal_count").getAsString(), text(root, R.id.b5_appraisal_count));
        assertEquals(shop.get("inquiry_point").getAsString(), text(root, R.id.b5_review_inquiry_point));
        // Catches a missing JSON field that was bound as the literal text null anywhere in the
        // page.
        assertFalse(AppRun.tree(root).contains("null"));
        int photos = 0;
        // Slots 1 to 6 are counted, and a slot counts if it has either a URL or a caption. For
        // example, img_url1, img_url2 and img_txt3 give 3 pages.
        for (int i = 1; i <= 6; i++) {
            if (shop.has("img_url" + i) || shop.has("img_txt" + i)) photos++;
        }
        assertEquals(photos, ((ViewPager) root.findViewById(R.id.slider_viewPager)).getAdapter().getCount());
        // This relies on the first shop having at least one photo slot, so the no-photo picture
        // stays hidden.
        assertEquals(View.GONE, root.findViewById(R.id.b5_image_none).getVisibility());

        // the footer's buttons show their words; a tap on 地図 opens the shop's map
        assertWord("電話", root.findViewById(R.id.call_button_word));
        TextView map = root.findViewById(R.id.map_button_word);
        assertWord("地図", map);
        AppRun.touch(root, map);
        // The map opens as a fragment tagged with MapFragment's simple name, so the wait looks it
        // up by that tag.
        StubServerRule.await("map", () -> activity.getSupportFragmentManager().findFragmentByTag(MapFragment.class.getSimpleName()) != null);
    }

    @Test
    public void aShopWithoutPhotosShowsTheNoPhotoPicture() throws Exception {
        JsonObject shop = stub.server.data().getAsJsonArray("shops").get(1).getAsJsonObject();
        // Only slot 1 is removed, so the test relies on the second shop having no other image
        // slot. The edit must happen before open.
        shop.remove("img_url1");
        shop.remove("img_txt1");
        View root = open(shop.get("client_id").getAsString()).getView();
        assertEquals(View.VISIBLE, root.findViewById(R.id.b5_image_none).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.slider_viewPager).getVisibility());
    }

    @Test
    public void aShopDetailBannerArrivingOnTheBusIsShown() throws Exception {
        View root = open("1001").getView();
        // A 10 by 10 bitmap is enough, because only the banner's visibility is checked.
        Bitmap banner = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The check follows the post with no wait, so it relies on the event being delivered on
        // the posting thread before post returns.
        EventBus.getDefault().post(new ConfigHolder(new NamedImage("shop_detail", "kaitori", "https://example.invalid/", banner)));
        assertEquals(View.VISIBLE, root.findViewById(R.id.img_ads).getVisibility());
    }
}
