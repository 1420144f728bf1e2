/*
 * Draws a bitmap cut to a circle of fixed diameter, with an optional drop shadow. The constructor
 * centre-crops the bitmap to a square, scales it to the diameter and installs it as a clamped
 * shader on bitmapPaint. draw paints an oval filling the current bounds, shadow first and then the
 * bitmap. Alpha, colour filter, dither and filtering changes affect only the bitmap paint, never
 * the shadow.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import kotlin.math.min
import com.minevel.aiqua.sdk.R

internal class CircularBitmapDrawable(
    context: Context,
    bitmap: Bitmap,
    private val diameter: Int,
    private val hasShadow: Boolean
) : Drawable() {

    private val bitmapPaint: Paint = Paint()
    private val shadowPaint: Paint = Paint()
    private val circleBounds = RectF()

    private val dimensions: Dimens = Dimens(context)
    private val shadowColor: Int = ContextCompat.getColor(context, R.color.badgeShadow)

    init {
        val bitmapShader =
            BitmapShader(toSquareBitmap(bitmap), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)

        applyShader(bitmapShader)

        if (hasShadow)
            applyShadow()
    }

    /**
     * Crops the centre square and then scales it. For example, a 400x300 bitmap gives smaller 300,
     * offsetX 50 and offsetY 0, and the 300x300 crop is scaled to diameter x diameter.
     */
    private fun toSquareBitmap(bitmap: Bitmap) =
        run {
            val smaller = min(bitmap.width, bitmap.height)

            val offsetX = (bitmap.width - smaller) / 2
            val offsetY = (bitmap.height - smaller) / 2

            val square = Bitmap.createBitmap(bitmap, offsetX, offsetY, smaller, smaller)
            Bitmap.createScaledBitmap(square, diameter, diameter, true)
        }

    private fun applyShader(bitmapShader: BitmapShader) =
        bitmapPaint.apply {
            isAntiAlias = true
            isDither = true
            shader = bitmapShader
        }

    /**
     * The paint is transparent, so only its shadow layer shows. The shadow blur radius is
     * overlayMargin, the x offset is closeButtonMargin and the y offset is arrowMargin.
     */
    private fun applyShadow() =
        shadowPaint.apply {
            color = Color.TRANSPARENT
            setShadowLayer(
                dimensions.overlayMargin.toFloat(),
                dimensions.closeButtonMargin.toFloat(),
                dimensions.arrowMargin.toFloat(), shadowColor
            )
        }

    /**
     * The shadow oval is painted first so the bitmap circle covers it.
     */
    override fun draw(canvas: Canvas) {
        if (hasShadow)
            canvas.drawOval(circleBounds, shadowPaint)

        canvas.drawOval(circleBounds, bitmapPaint)
    }

    override fun getIntrinsicWidth() = diameter

    override fun getIntrinsicHeight() = diameter

    /**
     * Reported as translucent because the corners outside the circle stay transparent.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    /**
     * The oval follows the bounds, so non-square bounds draw an ellipse.
     */
    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        circleBounds.set(bounds)
    }

    /**
     * Only the bitmap paint takes the alpha, and the view is invalidated only when the value
     * actually changes.
     */
    override fun setAlpha(alpha: Int) {
        if (bitmapPaint.alpha != alpha) {
            bitmapPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        bitmapPaint.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        bitmapPaint.isDither = dither
        invalidateSelf()
    }

    override fun setFilterBitmap(filter: Boolean) {
        bitmapPaint.isFilterBitmap = filter
        invalidateSelf()
    }
}
