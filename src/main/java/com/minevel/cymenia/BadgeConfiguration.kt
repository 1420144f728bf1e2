/*
 * Holds the badge display settings as an Observable and notifies registered observers only when a
 * setter really changes a value.
 */
package com.minevel.cymenia

import java.util.Observable

class BadgeConfiguration : Observable() {
    /**
     * Control whether badge is visible or not
     */
    var allowsDisplay: Boolean = true
        set(value) {
            // Assigning the same value again skips setChanged, so observers hear nothing.
            if (field != value) {
                field = value
                setChanged()
                notifyObservers()
            }
        }

    /**
     * Control the position of badge
     */
    var positionOverride: BadgePositionOverride = BadgePositionOverride.DEFAULT
        set(value) {
            if (field != value) {
                field = value
                setChanged()
                notifyObservers()
            }
        }
}
