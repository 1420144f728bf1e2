/*
 * Provides an image view that gets its drawable only when setDrawable is called, which wraps the
 * chosen bitmap resource in a CircularBitmapDrawable sized to the close-button dimension.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.minevel.aiqua.sdk.R

internal class CloseButton : AppCompatImageView {
    constructor(context: Context) : super(context, null, 0) {}
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs, 0) {}

    fun setDrawable(hasShadow: Boolean) {
        val dimens = Dimens(context)
        val drawableRes = if (hasShadow) R.drawable.close_button_shadow else R.drawable.close_button
        // The resource must resolve to a BitmapDrawable, because any other drawable type makes
        // this cast throw ClassCastException.
        val drawable = ContextCompat.getDrawable(context, drawableRes) as BitmapDrawable
        setImageDrawable(CircularBitmapDrawable(context, drawable.bitmap, dimens.closeButtonSize.toInt(), hasShadow))
    }
}
