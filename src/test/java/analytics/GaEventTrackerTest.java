/*
 * Checks what GaEventTracker hands to FirebaseAnalytics by reading back the events the analytics
 * instance has logged. Each test counts the logged events before sending and expects exactly one
 * more afterwards, so events left by other tests do not affect the result.
 */
package analytics;

import static org.junit.Assert.assertEquals;

import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GaEventTrackerTest {

    /**
     * Fails unless exactly expectedCount events have been logged, then returns the newest one.
     */
    private static FirebaseAnalytics.Event lastEvent(int expectedCount) {
        List<FirebaseAnalytics.Event> events =
                FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents();
        assertEquals(expectedCount, events.size());
        return events.get(events.size() - 1);
    }

    @Test
    public void sendEventByKeyPutsTheValueUnderTheKeyTheCallerNames() {
        int before = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();
        // As the top page sends a maker tap: value first, then the key it belongs to.
        GaEventTracker.sendEventByKey(GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.TopSelectBrand.toString(), GaEventTracker.InputType.Field.toString(),
                GaEventTracker.ScreenName.SelectExhaust.toString(), "HONDA", "brand_name");

        // The test expects the event name, the click label under detail and a fixed service value.
        // The fifth argument must be stored under the key given as the sixth, so brand_name holds
        // HONDA.
        FirebaseAnalytics.Event event = lastEvent(before + 1);
        assertEquals(GaEventTracker.EventName.ProtoLinkClick.toString(), event.name);
        assertEquals("usedbike_app", event.params.getString("service"));
        assertEquals(GaEventTracker.ClickLabel.TopSelectBrand.toString(), event.params.getString("detail"));
        assertEquals("HONDA", event.params.getString("brand_name"));
    }

    @Test
    public void percentInAValueIsSentAsItIs() {
        int before = FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).getLoggedEvents().size();
        GaEventTracker.sendEventWithSubDetail(GaEventTracker.EventName.ProtoLinkClick.toString(),
                GaEventTracker.ClickLabel.TopSelectBrand.toString(), "https://bikes.example/?q=%E3%81%82");

        // The percent-encoded query must reach sub_detail unchanged: nothing may decode or
        // re-encode it on the way.
        assertEquals("https://bikes.example/?q=%E3%81%82", lastEvent(before + 1).params.getString("sub_detail"));
    }
}
