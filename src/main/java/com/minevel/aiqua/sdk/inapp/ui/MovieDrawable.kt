/*
 * Draws an animated Movie, choosing the frame from the time since start and looping over the
 * movie's duration. Normally the movie draws straight onto the target canvas. Once an alpha below
 * 255 or a color filter is set, each frame is first rendered into an off-screen bitmap and painted
 * through a shader-backed Paint that carries those effects. The bitmap is dropped again when both
 * return to their defaults.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.os.SystemClock
import app.core.Logger

/** A [Drawable] which renders [Movie]. */
internal class MovieDrawable(private val movie: Movie) : Drawable() {

    private val duration: Int = movie.duration()
    /**
     * Zero means stopped, and draw then keeps the movie at its current frame.
     */
    private var startTime: Long = 0

    private var frameCanvas: Canvas? = null
    private var frameBitmap: Bitmap? = null
    private var paint: Paint? = null

    private fun ensureBitmap() {
        // A movie without a positive size never gets a bitmap, so alpha and color filter have no
        // effect on it.
        if (frameBitmap != null || movie.width() <= 0 || movie.height() <= 0) {
            return
        }
        val bitmap =
            Bitmap.createBitmap(movie.width(), movie.height(), Bitmap.Config.ARGB_8888)
        val frameCanvas = Canvas(bitmap)
        val paint =
            Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
        this.frameCanvas = frameCanvas
        this.paint = paint
        frameBitmap = bitmap
    }

    private fun releaseBitmap() {
        // Released only when alpha is opaque and no filter remains, since either one still needs
        // the off-screen bitmap.
        if (paint?.alpha == 0xFF && paint?.colorFilter == null) {
            frameCanvas = null
            paint = null
            frameBitmap = null
        }
    }

    /** Start animation. */
    fun start() {
        Logger.instance.debug("start: %d", duration)
        startTime = SystemClock.uptimeMillis()
    }

    /** Stop animation. */
    fun stop() {
        Logger.instance.debug("stop")
        startTime = 0
    }

    override fun draw(canvas: Canvas) {
        if (startTime > 0 && duration > 0) {
            val time = SystemClock.uptimeMillis() - startTime
            // Loops on elapsed time: with a 1000 ms movie, 2350 ms after start draws the frame at
            // 350 ms.
            movie.setTime((time % duration).toInt())
        }
        val paint = this.paint
        if (paint != null) {
            frameBitmap?.eraseColor(Color.TRANSPARENT)
            movie.draw(frameCanvas, 0f, 0f)
            // The shader clamps at the bitmap edges, so beyond the frame the filled area repeats
            // the edge pixels.
            canvas.drawPaint(paint)
        } else { // Advanced features not required. Render directly
            movie.draw(canvas, 0f, 0f)
        }
    }

    /**
     * Without the off-screen paint, alpha and filter fall back to Drawable's defaults.
     */
    override fun getAlpha(): Int = paint?.alpha ?: super.getAlpha()

    override fun getColorFilter(): ColorFilter? = paint?.colorFilter ?: super.getColorFilter()

    override fun getIntrinsicHeight(): Int = movie.height()

    override fun getIntrinsicWidth(): Int = movie.width()

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
        if (alpha >= 0xFF) {
            paint?.alpha = alpha
            releaseBitmap()
        } else {
            // The bitmap has to exist first, because paint is created together with it.
            ensureBitmap()
            paint?.alpha = alpha
        }
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        if (colorFilter == null) {
            paint?.colorFilter = null
            releaseBitmap()
        } else {
            ensureBitmap()
            paint?.colorFilter = colorFilter
        }
    }
}
