/*
 * Receives analytics connector messages, pulls the event name and parameter bundle out of each
 * one, and hands the event to one of two receivers set through the setters. Events whose params
 * carry "clx" under key "_o" go to the Crashlytics receiver and all others go to the other
 * receiver. A receiver that is still null drops the event.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

import events.EventReceiver;

import java.util.Locale;

import logging.Logger;

class AnalyticsListener implements AnalyticsConnector.AnalyticsConnectorListener {
    private EventReceiver crashlyticsListener;
    private EventReceiver otherListener;

    private static void dispatchEvent(EventReceiver receiver, String name, Bundle params) {
        if (receiver == null) {
            return;
        }
        receiver.onEvent(name, params);
    }

    private void handleEvent(String name, Bundle params) {
        // Example: params with _o = "clx" route to crashlyticsListener, while params with _o
        // absent or "crash" route to otherListener.
        dispatchEvent("clx".equals(params.getString("_o")) ? this.crashlyticsListener : this.otherListener, name, params);
    }

    @Override
    public void onMessage(int id, Bundle extras) {
        Logger.getLogger().v(String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", Integer.valueOf(id), extras));
        if (extras == null) {
            return;
        }
        String string = extras.getString("name");
        if (string == null) {
            return;
        }
        Bundle params = extras.getBundle("params");
        if (params == null) {
            // Substituting an empty Bundle keeps handleEvent's getString call from failing on a
            // missing params entry.
            params = new Bundle();
        }
        handleEvent(string, params);
    }

    public void setCrashlyticsListener(EventReceiver receiver) {
        this.crashlyticsListener = receiver;
    }

    public void setOtherListener(EventReceiver receiver) {
        this.otherListener = receiver;
    }
}
