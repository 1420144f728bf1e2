package com.minevel.common.prefs

import android.content.SharedPreferences

/**
 * Opens the SharedPreferences file of a name for PreferencesHelper.
 */
fun interface PreferencesFactory {
    fun getSharedPreferences(name: String): SharedPreferences?
}
