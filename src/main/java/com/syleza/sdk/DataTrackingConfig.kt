package com.syleza.sdk

import com.minevel.aiqua.sdk.datatracking.a_2
import com.minevel.common.MinevelLogger

class DataTrackingConfig(collectLocation: Boolean = false, collectAaid: Boolean = true) {

    /**
     * While this is null, the setters only store the value and log.
     */
    internal var tracker: a_2? = null

    var collectAaid: Boolean = collectAaid
        set(value) {
            // The field is assigned before notifying, so the tracker reads the new value.
            field = value
            tracker?.a(this)
            MinevelLogger.Loggers.d("Set collect Aaid to $value")
        }

    var collectLocation: Boolean = collectLocation
        set(value) {
            field = value
            tracker?.a(this)
            MinevelLogger.Loggers.d("Set collect Location to $value")
        }

}
