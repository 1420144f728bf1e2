/*
 * Holds two collection switches and passes the whole config to the attached ConsentProvider
 * whenever either one changes.
 */
package com.syleza.sdk

import app.core.Logger
import consent.ConsentProvider

class DataTrackingConfig(collectLocation: Boolean = false, collectAaid: Boolean = true) {

    internal var tracker: ConsentProvider? = null

    /**
     * Constructor values fill the backing field directly, so no update or log runs at
     * construction.
     */
    var collectAaid: Boolean = collectAaid
        set(value) {
            field = value
            // Skipped while no tracker is attached.
            tracker?.update(this)
            Logger.d("Set collect Aaid to $value")
        }

    var collectLocation: Boolean = collectLocation
        set(value) {
            field = value
            tracker?.update(this)
            Logger.d("Set collect Location to $value")
        }

}
