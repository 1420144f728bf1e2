/*
 * Gives the app one random identifier that persists across launches: the first getUuid call
 * creates and stores it, and later calls read it back from a dedicated preferences file.
 */
package app.manager;

import android.content.SharedPreferences;

import java.util.UUID;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

public class UuidManager  {

    private static final String STORE_LABEL = "jp.co.calvadex.GooBike.UUIDManager";
    private static final String UUID_KEY = "uuid_key";

    private static UuidManager instance;

    /**
     * 値が存在するかどうかを取得する
     */
    private boolean hasValue(final String key) {
        // A missing key reads as the text false, so it counts as absent.
        String string = getString2(key);
        return string != null && !string.equals("false");
    }

    public static synchronized UuidManager getInstance() {
        if (instance == null)
            instance = new UuidManager();
        return instance;
    }

    /**
     * SharedPreferencesを取得する
     */
    private SharedPreferences getPreferences() {
        return GooBikeApplication.getInstance().getPreferences(STORE_LABEL);
    }

    private String getString2(final String key) {
        final SharedPreferences preferences = getPreferences();
        return preferences.getString(key, "false");
    }

    private void putString2(final String key, final String value) {
        final SharedPreferences preferences = getPreferences();
        preferences.edit().putString(key, value).apply();
    }

    public String getUuid() {
        if (!hasValue(UUID_KEY))
            putString2(UUID_KEY, UUID.randomUUID().toString());
        // apply updates the in-memory values at once, so this read returns the identifier just
        // stored.
        return getString2(UUID_KEY);
    }
}
