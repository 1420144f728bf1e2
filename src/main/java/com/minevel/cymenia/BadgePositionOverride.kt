/*
 * Defines badge positions as a sealed hierarchy of fixed corners plus custom coordinates, and
 * converts them to and from position strings.
 */
package com.minevel.cymenia

/**
 *  BadgePositionOverride
 *  The position of badge
 */
sealed class BadgePositionOverride {

    object DEFAULT : BadgePositionOverride()

    object BottomRight: BadgePositionOverride()

    object BottomLeft: BadgePositionOverride()

    object TopRight: BadgePositionOverride()

    class Custom(val x: Float, val y: Float): BadgePositionOverride()

    override fun toString(): String {
        return when (this) {
            // DEFAULT and BottomLeft share "left_bottom", so fromString gives BottomLeft and a
            // round trip never returns DEFAULT. Custom drops its coordinates when converted to a
            // string.
            DEFAULT -> "left_bottom"
            BottomLeft -> "left_bottom"
            BottomRight -> "right_bottom"
            TopRight -> "right_top"
            is Custom -> "Custom"
        }
    }

    companion object {
        fun fromString(badgePosition: String): BadgePositionOverride {
            return when (badgePosition) {
                "right_top" -> TopRight
                "right_bottom" -> BottomRight
                "left_bottom" -> BottomLeft
                else -> DEFAULT
            }
        }
    }
}
