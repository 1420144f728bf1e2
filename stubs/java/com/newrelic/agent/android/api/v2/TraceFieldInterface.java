// Stand-in for New Relic's agent (not served by Maven Central): the marker interface its bytecode
// rewriting adds to traced classes.
package com.newrelic.agent.android.api.v2;

public interface TraceFieldInterface {
}
