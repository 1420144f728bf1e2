package jp.co.calvadex.GooBike.views.a2a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.function.BooleanSupplier;

import app.api.BasicAuthServiceFactory;
import app.manager.PreferenceStore;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragment;
import jp.co.calvadex.GooBike.views.c3.BodyTypeSelectFragment;
import stubserver.StubServer;

/**
 * The search conditions screen opened from the result list: the counter follows the stub
 * server's bikes, a body type chosen on its screen narrows it, and searching stores the condition.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchConditionsConfigurationFragmentTest {

    private StubServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new StubServer();
        System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, server.start(0));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop();
        System.clearProperty(BasicAuthServiceFactory.SERVER_PROPERTY);
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(condition.getAsBoolean());
    }

    private static void tap(View view) throws InterruptedException {
        Thread.sleep(510);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Fragment top() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.contentFrame);
    }

    private String counter() {
        TextView counter = top().getView().findViewById(R.id.mTextCounter);
        return counter.getText().toString();
    }

    @Test
    public void bodyTypeNarrowsTheCountAndSearchStoresTheCondition() throws Exception {
        // The app starts on the top page alone; its openBikeList adds the result list over it so.
        activity.addFragment(BikeListBaseFragment.newInstanceWithBack(true), 1);
        await(() -> top() instanceof BikeListBaseFragment && top().getView() != null);
        Fragment list = top();
        tap(list.getView().findViewById(R.id.changeConditions));
        await(() -> top() instanceof SearchConditionsConfigurationFragment && counter().equals("15台"));

        tap(top().getView().findViewById(R.id.mTypeLayout));
        await(() -> top() instanceof BodyTypeSelectFragment
                && ((GridView) top().getView().findViewById(R.id.listView)).getAdapter() != null);
        GridView types = top().getView().findViewById(R.id.listView);
        // 06 American
        types.performItemClick(types.getAdapter().getView(5, null, types), 5, 5);
        tap(top().getView().findViewById(R.id.confirm));

        await(() -> top() instanceof SearchConditionsConfigurationFragment && counter().equals("1台"));
        tap(top().getView().findViewById(R.id.search_button));

        Squeeze all = PreferenceStore.getInstance().getSqueeze(AppConst.INITIAL_SQUEEZE_NO_ALL);
        assertEquals(Collections.singletonList("06"), all.getTypeId());
        assertEquals(Collections.singletonList("アメリカン"), all.getTypeName());
    }
}
