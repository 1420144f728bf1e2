// Stand-in for New Relic's agent (not served by Maven Central): its org.json wrapper, handing on
// to JSONObject.
package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

public final class JSONObjectInstrumentation {
    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject json) {
        return json.toString();
    }
}
