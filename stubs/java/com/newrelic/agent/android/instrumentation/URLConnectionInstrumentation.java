// Stand-in for New Relic's agent (not served by Maven Central): its URLConnection wrapper, which
// hands the connection back unchanged.
package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

public final class URLConnectionInstrumentation {
    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
