package core

import android.app.Application
import android.content.Context

/**
 * Values kept in the app's shared preferences, each for its own number of seconds: once that has
 * passed, reading the key gives null.
 */
open class CacheStorage(application: Application) {
    private val prefs = application.getSharedPreferences("cymenia_cache", Context.MODE_PRIVATE)

    fun putInt(key: String, value: Int, ttlSeconds: Int) = putString(key, value.toString(), ttlSeconds)

    fun putLong(key: String, value: Long, ttlSeconds: Int) = putString(key, value.toString(), ttlSeconds)

    fun putString(key: String, value: String, ttlSeconds: Int) {
        prefs.edit().putString(key, value)
            .putLong("$key.expiry", System.currentTimeMillis() + ttlSeconds * 1000L).apply()
    }

    fun getString(key: String): String? {
        if (System.currentTimeMillis() >= prefs.getLong("$key.expiry", 0L)) return null
        return prefs.getString(key, null)
    }

    fun remove(key: String) {
        prefs.edit().remove(key).remove("$key.expiry").apply()
    }
}
