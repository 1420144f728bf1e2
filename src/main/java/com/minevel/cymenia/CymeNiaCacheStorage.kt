/*
 * Wraps CacheStorage with a default expiry of 7200 and keeps the campaign state and session
 * identifiers under fixed keys.
 */
package com.minevel.cymenia

import android.app.Application

import com.minevel.common.CacheStorage

open class CymeNiaCacheStorage(application: Application) : CacheStorage(application) {

    fun putInt(key: String, value: Int) {
        putInt(key, value, 7200)
    }

    fun putLong(key: String, value: Long) {
        putLong(key, value, 7200)
    }

    fun putString(key: String, value: String) {
        putString(key, value, 7200)
    }

    fun getState(): CampaignState {
        val value = getString("cymeNiaCampaignState") ?: return CampaignState.DEFAULT
        // valueOf throws IllegalArgumentException when the stored name matches no CampaignState
        // constant; a missing value gives DEFAULT.
        return CampaignState.valueOf(value)
    }

    fun setState(state: CampaignState) {
        putString("cymeNiaCampaignState", state.name)
    }

    /**
     * Rewrites each of the three session keys with its current value and the new expiry, so keys
     * with no value stay absent.
     */
    fun setSessionExpires(seconds: Int) {
        val usid = getString("cymeNiaUsid")
        usid?.let { putString("cymeNiaUsid", it, seconds) }

        val sid = getString("cymeNiaSid")
        sid?.let { putString("cymeNiaSid", it, seconds) }

        val campaignState = getString("cymeNiaCampaignState")
        campaignState?.let { putString("cymeNiaCampaignState", it, seconds) }
    }

    fun resetSession() {
        remove("cymeNiaUsid")
        remove("cymeNiaSid")
        remove("cymeNiaCampaignState")
    }
}
