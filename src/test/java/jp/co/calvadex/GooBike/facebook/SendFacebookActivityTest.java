/*
 * Starts SendFacebookActivity with a car name, a page URL and an optional image path, and checks
 * what it shares through ShareApi, whose getSharedContents list is read as the record of shares.
 * Each test notes the list's size first and expects it to grow by an exact number, then reads the
 * last entry as a ShareLinkContent. The last test feeds Facebook login results back to the
 * activity and expects a further share and a finish for both success and cancel.
 */
package jp.co.calvadex.GooBike.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.facebook.login.LoginManager;
import com.facebook.share.ShareApi;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SendFacebookActivityTest {

    /**
     * For null, the image_path extra is left out entirely, so the activity sees a missing extra
     * rather than a null value.
     */
    private static Intent shareIntent(String imagePath) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendFacebookActivity.class)
                .putExtra("car_name", "CB400SF")
                .putExtra("pc_url", "https://bikes.example/bike/stock_1/");
        if (imagePath != null) {
            intent.putExtra("image_path", imagePath);
        }
        return intent;
    }

    /**
     * The exact count is asserted before the cast, so an extra or missing share fails here instead
     * of leading to the wrong entry being inspected; the cast fails if the last share is not a
     * link.
     */
    private static ShareLinkContent lastShared(int expectedCount) {
        List<ShareContent> shared = ShareApi.getSharedContents();
        assertEquals(expectedCount, shared.size());
        return (ShareLinkContent) shared.get(shared.size() - 1);
    }

    @Test
    public void startedByIntentSharesTheCarLinkWithItsImage() {
        // Counts are taken relative to the size at the start, so shares recorded earlier in the
        // run don't matter.
        int before = ShareApi.getSharedContents().size();
        Robolectric.buildActivity(SendFacebookActivity.class, shareIntent("https://img.example/1.jpg")).setup();

        ShareLinkContent content = lastShared(before + 1);
        assertEquals("https://bikes.example/bike/stock_1/", content.getContentUrl().toString());
        assertEquals("CB400SF", content.getContentTitle());
        assertEquals("https://img.example/1.jpg", content.getImageUrl().toString());
    }

    @Test
    public void withoutImageExtraTheLinkIsSharedWithoutImage() {
        int before = ShareApi.getSharedContents().size();
        Robolectric.buildActivity(SendFacebookActivity.class, shareIntent(null)).setup();

        assertNull(lastShared(before + 1).getImageUrl());
    }

    @Test
    public void loginSuccessSharesAgainAndCancelDoesNotBothFinish() {
        int before = ShareApi.getSharedContents().size();
        Activity ok = Robolectric.buildActivity(SendFacebookActivity.class, shareIntent(null)).setup().get();
        // Creating the activity already shared once; a successful login result carrying an access
        // token must share a second time and finish.
        shadowOf(ok).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_OK,
                new Intent().putExtra("access_token", "token-1"));
        lastShared(before + 2);
        assertTrue(ok.isFinishing());

        Activity cancelled = Robolectric.buildActivity(SendFacebookActivity.class, shareIntent(null)).setup().get();
        // A cancelled login also adds a share, the third since the baseline, and the activity
        // still finishes.
        shadowOf(cancelled).callOnActivityResult(LoginManager.LOGIN_REQUEST_CODE, Activity.RESULT_CANCELED, null);
        lastShared(before + 3);
        assertTrue(cancelled.isFinishing());
    }
}
