/*
 * Builds precondition JSON with small helpers, parses it through Precondition.Companion.fromJson
 * and checks it with a PreconditionChecker backed by a ConditionMatcher against arrays of
 * LoggedEvent. Included events must reach their counts, and any match of an excluded event blocks
 * the result. Malformed definitions are expected to fail with PreconditionException at parse time,
 * before any check runs.
 */
package precondition;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import condition.ConditionMatcher;
import event.LoggedEvent;

/**
 * In-app preconditions: how they are parsed and how logged events pass them.
 */
@RunWith(RobolectricTestRunner.class)
public class PreconditionCheckerTest {

    /**
     * The event's own operator is always AND here; one invalid case overrides it afterwards to mix
     * operators.
     */
    private static JSONObject event(String name, int count, String countOperator, JSONArray conditions) throws Exception {
        return new JSONObject().put("eventName", name).put("count", count).put("countOperator", countOperator)
                .put("operator", "AND").put("conditions", conditions);
    }

    /**
     * Every precondition gets a 24-hour window and AND on both groups; tests change the window by
     * editing the returned object.
     */
    private static JSONObject precondition(JSONArray includes, JSONArray excludes) throws Exception {
        return new JSONObject()
                .put("timeRange", new JSONObject().put("unit", "hour").put("value", 24))
                .put("includes", new JSONObject().put("operator", "AND").put("events", includes))
                .put("excludes", new JSONObject().put("operator", "AND").put("events", excludes));
    }

    private static boolean passes(JSONObject json, LoggedEvent... events) {
        return new PreconditionChecker(Precondition.Companion.fromJson(json), new ConditionMatcher()).passes(events);
    }

    /**
     * Stamped with the current time so each event falls inside the 24-hour window; params may be
     * null when no conditions are tested.
     */
    private static LoggedEvent logged(String name, JSONObject params) {
        return new LoggedEvent(name, System.currentTimeMillis(), params);
    }

    @Test
    public void includedEventMustReachItsCount() throws Exception {
        JSONObject json = precondition(new JSONArray().put(event("bike_viewed", 2, ">=", new JSONArray())), new JSONArray());

        // With a count of 2 and ">=", one event fails and two pass.
        assertFalse(passes(json, logged("bike_viewed", null)));
        assertTrue(passes(json, logged("bike_viewed", null), logged("bike_viewed", null)));
    }

    @Test
    public void excludedEventBlocksAndConditionsFilterParameters() throws Exception {
        JSONArray honda = new JSONArray().put(new JSONObject().put("key", "maker").put("operator", "=").put("value", "Honda"));
        JSONObject json = precondition(
                new JSONArray().put(event("bike_viewed", 1, ">=", honda)),
                new JSONArray().put(event("estimate_sent", 1, ">=", new JSONArray())));

        // Only events whose maker parameter equals Honda count: the Yamaha event fails. One
        // excluded estimate_sent event blocks the result even when the included event matches.
        assertFalse(passes(json, logged("bike_viewed", new JSONObject().put("maker", "Yamaha"))));
        assertTrue(passes(json, logged("bike_viewed", new JSONObject().put("maker", "Honda"))));
        assertFalse(passes(json, logged("bike_viewed", new JSONObject().put("maker", "Honda")),
                logged("estimate_sent", null)));
    }

    @Test
    public void invalidPreconditionsAreRejected() throws Exception {
        // The event's operator is OR while its group's is AND.
        JSONObject mixedOperator = precondition(new JSONArray().put(event("a", 1, ">=", new JSONArray()).put("operator", "OR")), new JSONArray());
        JSONObject zeroCount = precondition(new JSONArray().put(event("a", 0, ">=", new JSONArray())), new JSONArray());
        JSONObject tooLong = precondition(new JSONArray().put(event("a", 1, ">=", new JSONArray())), new JSONArray());
        // 25 hours, one more than the 24 used elsewhere.
        tooLong.getJSONObject("timeRange").put("value", 25);
        JSONObject empty = precondition(new JSONArray(), new JSONArray());
        JSONObject badOperator = precondition(new JSONArray().put(event("a", 1, "==", new JSONArray())), new JSONArray());

        // Each of the five must throw while being parsed.
        for (JSONObject json : new JSONObject[]{mixedOperator, zeroCount, tooLong, empty, badOperator}) {
            assertThrows(PreconditionException.class, () -> Precondition.Companion.fromJson(json));
        }
    }
}
