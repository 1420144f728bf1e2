/*
 * Drives MainActivity under Robolectric to check two shop maps. From a bike's detail, the
 * shop-address button opens MapFragment, whose embedded SupportMapFragment gets one marker for the
 * bike's shop. Its call button asks before dialling, and a tap on the marker's info window opens
 * the shop's page. From the maintenance top page, the nearby map gets one marker per shop in the
 * server data. Both tests read the markers through the shared markers helper.
 */
package jp.co.calvadex.GooBike.views.a8;

import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.startWith;
import static jp.co.calvadex.GooBike.views.a1a.BikeListBaseFragmentTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import jp.co.calvadex.GooBike.AppRun;
import jp.co.calvadex.GooBike.R;
import jp.co.calvadex.GooBike.views.MainActivity;
import jp.co.calvadex.GooBike.views.a6.SearchDetailDisplayFragmentTest;
import jp.co.calvadex.GooBike.views.b5.ClientDetailFragment;
import jp.co.calvadex.GooBike.views.d1.TopPageFragment;

/**
 * The shop map, drawn on the Maps stand-in: a bike's shop from its detail, with the
 * confirmed call and the shop's page; the maintenance top page's map of nearby shops.
 */
@RunWith(RobolectricTestRunner.class)
public class MapFragmentTest {

    /**
     * The AppRun rule supplies run.server, whose shop data the nearby test counts.
     */
    @Rule
    public final AppRun run = new AppRun();

    /** The markers once the shops have arrived on the map. */
    private static List<Marker> markers(Fragment screen) {
        // A one-element array lets the getMapAsync callback hand the map out of a lambda, which
        // can only capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Waits for both the callback and at least one marker. A map that never gets shops fails
        // here instead of returning an empty list.
        assertTrue(AppRun.waitFor(() -> map[0] != null && !map[0].getMarkers().isEmpty()));
        return map[0].getMarkers();
    }

    @Test
    public void theDetailsShopIsOnTheMapAndIsCalledAfterConfirmation() throws Exception {
        // Grants CALL_PHONE before the screen opens, so the confirmed call can go on to start its
        // intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        MainActivity main = startWith("goobike://menu/bikesearch?syasyu_id=101").get();
        // openDetail opens B0001, the first bike of model 101, so the map shows that bike's shop.
        tap(SearchDetailDisplayFragmentTest.openDetail(main).findViewById(R.id.a6_button_client_address));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MapFragment));
        Fragment map = AppRun.current(main);
        List<Marker> shops = markers(map);
        assertEquals(1, shops.size());
        assertEquals("バイクショップ東京", shops.get(0).getTitle());
        // Coordinates are doubles, so they are compared within 1e-6.
        assertEquals(35.6895, shops.get(0).getPosition().latitude, 1e-6);
        assertEquals(139.6917, shops.get(0).getPosition().longitude, 1e-6);

        tap(map.getView().findViewById(R.id.shop_call_button));
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("03-0000-0001 に電話をかけますか？", ((TextView) confirm.findViewById(android.R.id.message)).getText().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the work queued by the click run before the started activity is read.
        AppRun.settle();
        assertEquals("tel:03-0000-0001", shadowOf(main).getNextStartedActivity().getDataString());

        // shown[0] is used straight after getMapAsync with no wait, so the callback is expected to
        // have run by then; the map is already loaded at this point.
        GoogleMap[] shown = new GoogleMap[1];
        ((SupportMapFragment) map.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> shown[0] = m);
        shown[0].clickInfoWindow(shops.get(0));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof ClientDetailFragment));
    }

    @Test
    public void theMaintenanceTopPageMapsTheNearbyShops() throws Exception {
        // Starts from the app's plain launch intent, not a deep link, so the top page shows first.
        MainActivity main = AppRun.start(MainActivity.class, MainActivity.createIntent(RuntimeEnvironment.getApplication()));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof TopPageFragment));
        // The maintenance section must be opened first; its nearby-map entry is tapped next.
        tap(main.findViewById(R.id.ll_client_maintenance));
        tap(main.findViewById(R.id.map_near_by));
        assertTrue(AppRun.waitFor(() -> AppRun.current(main) instanceof MapClientNearbyFragment));
        // "All menus" (the top page's default) and no position: every shop.
        assertEquals(run.server.data().getAsJsonArray("shops").size(), markers(AppRun.current(main)).size());
    }
}
