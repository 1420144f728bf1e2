/*
 * Builds a hidden arrow image sized and placed from Dimens, pinned to the bottom centre of a
 * RelativeLayout parent; because it starts GONE, whoever adds it must make it visible.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.util.AttributeSet
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.minevel.aiqua.sdk.R

internal class BottomArrow(context: Context, attrs: AttributeSet? = null) : AppCompatImageView(context, attrs) {
    init {
        val dimens = Dimens(context)
        // Square layout params: width and height both use arrowSize, truncated from float pixels
        // to Int.
        val params = RelativeLayout.LayoutParams(dimens.arrowSize.toInt(), dimens.arrowSize.toInt())
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
        params.addRule(RelativeLayout.CENTER_HORIZONTAL)
        params.bottomMargin = dimens.arrowBottomMargin.toInt()
        setImageDrawable(ContextCompat.getDrawable(context, R.drawable.bottom_arrow))
        layoutParams = params
        visibility = GONE
    }
}
