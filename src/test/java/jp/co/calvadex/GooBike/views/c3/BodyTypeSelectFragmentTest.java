package jp.co.calvadex.GooBike.views.c3;

import static jp.co.calvadex.GooBike.views.SearchRouteTest.await;
import static jp.co.calvadex.GooBike.views.SearchRouteTest.tap;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.model.ListChoice;
import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;

/**
 * The first start's body-type step on the splash: each tap counts the stub server's bikes of the
 * chosen types; its start button goes on to the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyTypeSelectFragmentTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void aTappedTypeIsCountedThenStartGoesOn() throws Exception {
        Activity splash = AppRun.launch();
        GridView types = splash.findViewById(R.id.listView);
        await(() -> types.getAdapter() != null);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            if ("01".equals(((ListChoice) types.getAdapter().getItem(i)).getValue())) {
                types.performItemClick(types.getAdapter().getView(i, null, types), i, i);
            }
        }
        // Naked: B0001, B0002, B0005, B0006, B0011.
        TextView notice = splash.findViewById(R.id.search_result_notice);
        await(() -> notice.getText().toString().startsWith("5 "));

        tap(splash.findViewById(R.id.right_button));
        assertTrue(AppRun.followStarted(splash) instanceof MainActivity);
    }
}
