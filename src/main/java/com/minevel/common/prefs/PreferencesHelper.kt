/*
 * Reads and writes single values in a SharedPreferences store that the factory looks up by name on
 * every access, for String, Boolean, Float, Int and Long only. Writes go through an Editor that
 * queues set, remove and clear calls and stores nothing until persist hands it back to the outer
 * persist, which commits or applies according to the strategy. When the factory yields no
 * preferences, the Editor wraps null, so its calls do nothing and persist returns false. Reads
 * either take a typed fallback, returned when the value is missing or unreadable, or take a class
 * and return null in those cases.
 */
package com.minevel.common.prefs

import android.content.SharedPreferences
import android.util.Log
import kotlin.reflect.KClass

class PreferencesHelper(
    private val name: String,
    private val factory: PreferencesFactory,
    private val persistStrategy: PersistStrategy = PersistStrategy.COMMIT
) {

    enum class PersistStrategy {
        COMMIT, APPLY
    }

    companion object {
        val LOG_TAG: String = PreferencesHelper::class.java.simpleName
    }

    /**
     * Each method returns this so calls can be chained, ending in persist.
     */
    inner class Editor(val editor: SharedPreferences.Editor?) {
        fun <T> set(key: String, value: T): Editor {

            // A null value removes the key, since SharedPreferences has no typed null.
            if (value == null) {
                this.remove(key)
            } else {
                // A type outside the five listed, such as Double, throws here.
                when (value) {
                    is String -> editor?.putString(key, value)
                    is Boolean -> editor?.putBoolean(key, value)
                    is Float -> editor?.putFloat(key, value)
                    is Int -> editor?.putInt(key, value)
                    is Long -> editor?.putLong(key, value)
                    else -> throw RuntimeException(
                        "Value type not supported: $key => ${value.javaClass}"
                    )
                }
            }

            return this
        }

        fun remove(key: String): Editor {
            editor?.remove(key)
            return this
        }

        fun clear(): Editor {
            editor?.clear()
            return this
        }

        fun persist(): Boolean {
            // Routing through the outer persist applies the configured strategy and its error
            // handling.
            return this@PreferencesHelper.persist(this)
        }
    }

    /**
     * The value is not cached, so each read and each edit asks the factory again.
     */
    private val prefs: SharedPreferences?
        get() = factory.getSharedPreferences(name)

    private fun persist(editor: Editor): Boolean {

        if (editor.editor == null) {
            return false
        }

        // COMMIT writes synchronously and reports its own result. APPLY only queues the write, so
        // it always reports true.
        return try {
            when (persistStrategy) {
                PersistStrategy.COMMIT -> {
                    val committed = editor.editor.commit()
                    if (!committed) {
                        Log.e(LOG_TAG, "Failed to commit shared preferences")
                    }
                    committed
                }
                PersistStrategy.APPLY -> {
                    editor.editor.apply()
                    true
                }
            }

        } catch (ex: Exception) {
            Log.e(LOG_TAG, "Failed to persist shared preferences", ex)
            false
        }
    }

    /**
     * Removes every key in the named store in one persisted edit.
     */
    fun clear(): Boolean = edit().clear().persist()

    fun edit(): Editor {
        return Editor(prefs?.edit())
    }

    /**
     * The reified type picks the class-based overload, for example get<Int>("k") calls get("k",
     * Int::class).
     */
    inline fun <reified T : Any> get(key: String): T? = get(key, T::class)

    /**
     * The fallback's runtime class picks the getter and also serves as its default. For example,
     * get("count", 0) calls getInt and returns 0 when the key is absent.
     */
    fun <T : Any> get(key: String, fallback: T): T {

        val prefs = prefs ?: return fallback

        var value = fallback
        try {
            value = when (fallback::class) {
                String::class -> prefs.getString(key, fallback as String) as T
                Boolean::class -> prefs.getBoolean(key, fallback as Boolean) as T
                Float::class -> prefs.getFloat(key, fallback as Float) as T
                Int::class -> prefs.getInt(key, fallback as Int) as T
                Long::class -> prefs.getLong(key, fallback as Long) as T
                else -> throw RuntimeException("Value type not supported: $key => ${fallback::class}")
            }
        } catch (ex: ClassCastException) {
            // stored value has another type: overwrite it with the fallback and return that
            set(key, value)
        }

        // value holds the fallback unless the getter completed.
        return value
    }

    fun <T : Any> get(key: String, cls: KClass<T>): T? {

        val prefs = prefs ?: return null

        // This check is needed because the primitive getters return their defaults (false, 0) for
        // a missing key, and those could not be told apart from stored values.
        if (!prefs.contains(key)) {
            return null
        }

        var value: T? = null
        try {
            value = when (cls) {
                String::class -> prefs.getString(key, null) as T
                Boolean::class -> prefs.getBoolean(key, false) as T
                Float::class -> prefs.getFloat(key, 0f) as T
                Int::class -> prefs.getInt(key, 0) as T
                Long::class -> prefs.getLong(key, 0L) as T
                else -> throw RuntimeException("Value type not supported: $key => $cls")
            }
        } catch (ex: ClassCastException) {
            // stored value has another type: treat it as missing
        }

        return value
    }

    fun remove(key: String): Boolean = edit().remove(key).persist()

    /**
     * The persist result is dropped here, unlike in remove and clear.
     */
    fun <T> set(key: String, value: T) {
        edit().set(key, value).persist()
    }

}
