/*
 * Lists the two horizontal sides, left and right.
 */
package com.minevel.aiqua.sdk.inapp.ui

internal enum class EdgeSide {
    LEFT,
    RIGHT
}
