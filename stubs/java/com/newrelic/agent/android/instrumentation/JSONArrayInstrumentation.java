// Stand-in for New Relic's agent (not served by Maven Central): its org.json wrapper, handing on
// to JSONArray.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;

public final class JSONArrayInstrumentation {
    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray json) {
        return json.toString();
    }
}
