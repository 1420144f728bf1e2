// Stand-in for New Relic's Android agent (com.newrelic.agent.android:android-agent), which Maven
// Central does not serve and which reports to New Relic's servers. Only the start call the app
// makes; it records nothing and sends nothing.
package com.newrelic.agent.android;

import android.content.Context;
import android.util.Log;

public final class NewRelic {
    private NewRelic() {
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    public void start(Context context) {
        Log.i("NewRelic", "agent stand-in started (no reporting)");
    }
}
