/*
 * Starts the connect-page activity under Robolectric and checks the URL it loads and what it
 * stores in PreferenceStore. It then finishes the page load by hand so the dialog appears. A tap
 * on the dialog's positive button must start MainActivity and finish the connect page.
 */
package jp.co.calvadex.GooBike.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;

/** The connect page: started by intent, it loads its page, and its dialog leads to the main screen. */
@RunWith(RobolectricTestRunner.class)
public class DMPWebViewActivityTest {

    @Test
    public void startedByIntentLoadsItsPageThenItsDialogOpensTheMainScreen() {
        // The intent names only the class and carries no extras or data, so the activity starts
        // the way a plain launch would.
        DMPWebViewActivity activity = AppRun.start(DMPWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DMPWebViewActivity.class));
        WebView web = activity.findViewById(R.id.web_view);
        String url = "https://www.portal.example/app/connect/index.html?gaAppId=";
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getJavaScriptEnabled());
        assertTrue(PreferenceStore.getInstance().getFirstStart());
        assertFalse(PreferenceStore.getInstance().getSqueezes().isEmpty());

        // Robolectric loads no page, so the test calls the client's onPageFinished itself; the
        // dialog read on the next line appears only after this call.
        shadowOf(web).getWebViewClient().onPageFinished(web, url);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work the click posted, so the started activity and the
        // finishing state can be checked afterwards.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
