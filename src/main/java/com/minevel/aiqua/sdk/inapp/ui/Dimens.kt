/*
 * Reads the in-app layout sizes from dimension resources once, when constructed, so each instance
 * holds pixel values for the given context's density. The view classes here create a fresh
 * instance wherever they need these sizes.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import com.minevel.aiqua.sdk.R

internal class Dimens(context: Context) {
    /**
     * getDimension returns dp or sp resources already converted to pixels as a Float, and callers
     * truncate these with toInt().
     */
    val innerPadding: Float = context.resources.getDimension(R.dimen.inner_padding)
    val outerPadding: Float = context.resources.getDimension(R.dimen.outer_padding)
    val closeButtonSize: Float = context.resources.getDimension(R.dimen.close_button_size)
    val overlayMargin: Float = context.resources.getDimension(R.dimen.overlay_margin)
    val closeButtonMargin: Float = context.resources.getDimension(R.dimen.close_button_margin)
    val arrowMargin: Float = context.resources.getDimension(R.dimen.arrow_margin)
    val arrowSize: Float = context.resources.getDimension(R.dimen.arrow_size)
    val arrowBottomMargin: Float = context.resources.getDimension(R.dimen.arrow_bottom_margin)
    val tooltipMargin: Float = context.resources.getDimension(R.dimen.tooltip_margin)
    val badgeMargin: Float = context.resources.getDimension(R.dimen.badge_margin)
    val badgeSize: Float = context.resources.getDimension(R.dimen.badge_size)
}
