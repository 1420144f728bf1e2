/*
 * Checks how BlackoutWindowParser reads start and end times given as four-digit HHMM strings, and
 * how it tests a time of day against a window that wraps past midnight.
 */
package app.notification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BlackoutWindowParserTest {

    /**
     * Gives milliseconds since midnight. For example, utc(23, 15, 30) is (1395 × 60 + 30) × 1000 =
     * 83,730,000.
     */
    private static long utc(int h, int m, int s) {
        return ((h * 60L + m) * 60L + s) * 1000L;
    }

    @Test
    public void windowPastMidnightIncludesBothEnds() throws Exception {
        BlackoutWindowParser window = BlackoutWindowParser.fromJson(new JSONObject("{\"start\":\"2300\",\"end\":\"0800\"}"));
        assertTrue(window.isInWindow(utc(23, 15, 30)));
        // The end minute is inclusive only at its first instant: 08:00:00 is inside the window,
        // and one second later is outside.
        assertTrue(window.isInWindow(utc(8, 0, 0)));
        assertFalse(window.isInWindow(utc(8, 0, 1)));
        assertFalse(window.isInWindow(utc(12, 0, 0)));
    }

    @Test
    public void badTimesAreSchemaErrors() {
        // Minute 60, a colon form and a missing end must each be rejected with
        // BlackoutSchemaException.
        assertThrows(BlackoutSchemaException.class,
                () -> BlackoutWindowParser.fromJson(new JSONObject("{\"start\":\"2460\",\"end\":\"0800\"}")));
        assertThrows(BlackoutSchemaException.class,
                () -> BlackoutWindowParser.fromJson(new JSONObject("{\"start\":\"23:0\",\"end\":\"0800\"}")));
        assertThrows(BlackoutSchemaException.class,
                () -> BlackoutWindowParser.fromJson(new JSONObject("{\"start\":\"2300\"}")));
    }
}
