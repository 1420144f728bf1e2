// Stand-in for the Facebook SDK (com.facebook.android:facebook-login / -share), whose login and
// share need Facebook's servers and app. Only the members the app calls.
// The manager hands an activity result to the callback registered for its request code.
package com.facebook;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /** Called back with an activity result. */
    interface ResultHandler {
        boolean onActivityResult(int resultCode, Intent data);
    }

    final class Factory {
        private Factory() {
        }

        public static CallbackManager create() {
            return new Impl();
        }
    }

    final class Impl implements CallbackManager {
        private final Map<Integer, ResultHandler> handlers = new HashMap<>();

        public void registerCallback(int requestCode, ResultHandler handler) {
            handlers.put(requestCode, handler);
        }

        @Override
        public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
            ResultHandler handler = handlers.get(requestCode);
            return handler != null && handler.onActivityResult(resultCode, data);
        }
    }
}
