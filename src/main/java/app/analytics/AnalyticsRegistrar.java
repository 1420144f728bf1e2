/*
 * Connects the app's event logging and listener registration to the analytics connector once the
 * deferred provider supplies it. Until then, forwarded events go to the initial EventLogger, and
 * listeners go to the initial registry and are also kept in pendingListeners. When the connector
 * arrives, a listener is registered with it and pending listeners are replayed into a
 * ListenerEventReceiver. Both volatile fields are then swapped under the instance lock, so
 * forwarder and adder objects handed out earlier start using the connector without being replaced.
 */
package app.analytics;

import android.os.Bundle;

import connector.AnalyticsConnector;

import deferred.Deferred;
import deferred.Provider;

import events.BlockingEventLogger;
import events.ConnectorEventLogger;
import events.EventLogger;
import events.ListenerEventReceiver;
import events.UnavailableEventLogger;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import listeners.DeferredListenerRegistry;
import listeners.EventListener;
import listeners.ListenerRegistry;

import logging.Logger;

public class AnalyticsRegistrar {
    private final Deferred<AnalyticsConnector> analyticsProvider;
    private volatile ListenerRegistry deferredListener;
    /**
     * Only appended to while deferredListener is a DeferredListenerRegistry, and read once when
     * the connector becomes available.
     */
    private final List<EventListener> pendingListeners;
    private volatile EventLogger listenerCallback;

    public AnalyticsRegistrar(Deferred<AnalyticsConnector> analyticsProvider) {
        this(analyticsProvider, new DeferredListenerRegistry(), new UnavailableEventLogger());
    }

    /**
     * Tries the "clx" origin first and falls back to "crash", logging a warning when only the
     * fallback works. It returns null when both registrations return null, which the caller treats
     * as a listener already being registered.
     */
    private static AnalyticsConnector.ListenerHandle registerListener(AnalyticsConnector connector, AnalyticsListener analyticsListener) {
        AnalyticsConnector.ListenerHandle handle = connector.registerAnalyticsConnectorListener("clx", analyticsListener);
        if (handle == null) {
            Logger.getLogger().d("Could not register AnalyticsConnectorListener with Crashlytics origin.");
            handle = connector.registerAnalyticsConnectorListener("crash", analyticsListener);
            if (handle != null) {
                Logger.getLogger().w("A new version of the Google Analytics for Firebase SDK is now available. For improved performance and compatibility with Crashlytics, please update to the latest version.");
            }
        }
        return handle;
    }

    /**
     * The returned logger reads listenerCallback on each call through forwardEvent, so it keeps
     * working across the swap in onAnalyticsAvailable.
     */
    public EventLogger createEventForwarder() {
        return new EventLogger() {
            @Override
            public final void logEvent(String name, Bundle params) {
                AnalyticsRegistrar.this.forwardEvent(name, params);
            }
        };
    }

    public ListenerRegistry createListenerAdder() {
        return new ListenerRegistry() {
            @Override
            public final void register(EventListener listener) {
                AnalyticsRegistrar.this.addListener(listener);
            }
        };
    }

    private void forwardEvent(String name, Bundle params) {
        this.listenerCallback.logEvent(name, params);
    }

    private void onAnalyticsAvailable(Provider provider) {
        Logger.getLogger().d("AnalyticsConnector now available.");
        AnalyticsConnector connector = (AnalyticsConnector) provider.get();
        ConnectorEventLogger connectorLogger = new ConnectorEventLogger(connector);
        AnalyticsListener analyticsListener = new AnalyticsListener();
        if (registerListener(connector, analyticsListener) != null) {
            Logger.getLogger().d("Registered Firebase Analytics listener.");
            ListenerEventReceiver eventReceiver = new ListenerEventReceiver();
            // Wraps the connector logger with a 500 millisecond timeout argument. The same object
            // also receives Crashlytics-origin events from analyticsListener.
            BlockingEventLogger blockingLogger = new BlockingEventLogger(connectorLogger, 500, TimeUnit.MILLISECONDS);
            // Sharing this lock with addListener means a listener added concurrently is either in
            // pendingListeners before the replay or registered directly on the new receiver, and
            // is not lost between the two.
            synchronized (this) {
                Iterator<EventListener> it = this.pendingListeners.iterator();
                while (it.hasNext()) {
                    eventReceiver.register(it.next());
                }
                analyticsListener.setOtherListener(eventReceiver);
                analyticsListener.setCrashlyticsListener(blockingLogger);
                this.deferredListener = eventReceiver;
                this.listenerCallback = blockingLogger;
            }
            return;
        }
        // On failure both fields keep their initial values, so events keep going to the initial
        // logger.
        Logger.getLogger().w("Could not register Firebase Analytics listener; a listener is already registered.");
    }

    private void registerWhenAvailable() {
        this.analyticsProvider.whenAvailable(provider -> AnalyticsRegistrar.this.onAnalyticsAvailable(provider));
    }

    private void addListener(EventListener listener) {
        synchronized (this) {
            // Listeners added before analytics is available are replayed once it is.
            if (this.deferredListener instanceof DeferredListenerRegistry) {
                this.pendingListeners.add(listener);
            }
            this.deferredListener.register(listener);
        }
    }

    public AnalyticsRegistrar(Deferred<AnalyticsConnector> analyticsProvider, ListenerRegistry deferredListener, EventLogger listenerCallback) {
        this.analyticsProvider = analyticsProvider;
        this.deferredListener = deferredListener;
        this.pendingListeners = new ArrayList();
        this.listenerCallback = listenerCallback;
        // Called last so every field is assigned before the availability callback can read it.
        registerWhenAvailable();
    }
}
