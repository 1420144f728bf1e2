/*
 * Stores campaign session values in cache storage with a time limit. Ordinary writes use a max age
 * of 7200. The campaign state is kept by its name and read back with HiddenState as the fallback.
 * Session keys can be removed together or re-stored with a new max age.
 */
package cymenia.ui

import android.app.Application
import core.CacheStorage

open class CampaignCache(application: Application) : CacheStorage(application) {
    fun setCampaignState(state: BadgeState) {
        this.writeString("cymeNiaCampaignState", state.stateName())
    }

    fun getCampaignState(): BadgeState {
        // A missing value reads as HiddenState, the only state in which
        // CampaignManager.handleAttributes saves attributes.
        val str = this.getString("cymeNiaCampaignState") ?: return BadgeState.HiddenState
        return BadgeState.fromString(str)
    }

    fun writeInt(key: String, value: Int) {
        this.putInt(key, value, 7200)
    }

    fun writeLong(key: String, value: Long) {
        this.putLong(key, value, 7200)
    }

    fun writeString(key: String, value: String) {
        this.putString(key, value, 7200)
    }

    fun clearSession() {
        this.remove("cymeNiaUsid")
        this.remove("cymeNiaSid")
        this.remove("cymeNiaCampaignState")
    }

    /**
     * Only keys that still hold a value are rewritten, each with its current value and the new max
     * age. Missing keys stay missing.
     */
    fun extendExpiry(maxAge: Int) {
        this.getString("cymeNiaUsid")?.let {
            this.putString("cymeNiaUsid", it, maxAge)
        }

        this.getString("cymeNiaSid")?.let {
            this.putString("cymeNiaSid", it, maxAge)
        }

        this.getString("cymeNiaCampaignState")?.let {
            this.putString("cymeNiaCampaignState", it, maxAge)
        }
    }
}
