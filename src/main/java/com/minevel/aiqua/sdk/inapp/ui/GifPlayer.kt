/*
 * Loads an image for a URL from a file cache, decodes it into a Drawable and paints it scaled to
 * cover the view, optionally clipped to a circle with a shadow. loadUrl decodes on the IO
 * dispatcher and records the image's intrinsic size, then relayout derives scale and offsets from
 * the image and view sizes; resize reruns relayout when the view size changes. While playing, draw
 * paints the current frame and asks the weakly held callback to invalidate about 15 ms later, so
 * the host keeps redrawing. start and stop flip the playing flag before startAnimation and
 * stopAnimation act on it.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Movie
import android.graphics.Paint
import android.graphics.Shader
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.SystemClock
import androidx.core.content.ContextCompat
import app.cache.FileCache
import app.core.Logger
import com.minevel.aiqua.sdk.R
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import kotlin.math.min
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GifPlayer() {

    var drawable: Drawable? = null
        private set
    /**
     * Every use goes through get(), and the step is skipped when the referenced callback has been
     * collected.
     */
    private var callbackRef: WeakReference<Drawable.Callback>? = null
    private var playing = false
    private var width = 0
    private var height = 0
    private var viewWidth = 0
    private var viewHeight = 0
    /**
     * Zero means no usable layout yet, and draw paints nothing while it stays zero.
     */
    private var scale = 0f
    private var offsetX = 0f
    private var offsetY = 0f
    private var diameter = 0

    private var circleBitmap: Bitmap? = null
    private var circleCanvas: Canvas? = null
    private var shaderPaint: Paint? = null
    private var shadowPaint: Paint? = null

    /**
     * Posted by draw through scheduleDrawable; invalidating the drawable on the host leads to the
     * next draw call, which keeps the animation loop running.
     */
    private val invalidateTask = Runnable {
        drawable?.let { callbackRef?.get()?.invalidateDrawable(it) }
    }

    /**
     * Falls back to Drawable.createFromStream on P and above, or when the Movie decode gives null;
     * a failure is logged and yields null.
     */
    private fun decodeDrawable(cacheFile: File): Drawable? {
        // Below Android P the file is tried as a Movie first
        val movieDrawable = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) decodeMovie(cacheFile) else null
        if (movieDrawable != null) {
            return movieDrawable
        }
        return runCatching {
            FileInputStream(cacheFile).use { stream ->
                Drawable.createFromStream(stream, null)
            }
        }.onFailure { Logger.e(it, "load drawable failed: %s", cacheFile) }.getOrNull()
    }

    /**
     * Wraps the Movie only when decoding produced one, so a failed or unparseable decode gives
     * null.
     */
    private fun decodeMovie(cacheFile: File): MovieDrawable? {
        val movie = runCatching {
            FileInputStream(cacheFile).use { Movie.decodeStream(it) }
        }.onFailure { Logger.e(it, "load movie failed: %s", cacheFile) }.getOrNull()
        return movie?.let { MovieDrawable(it) }
    }

    private fun relayout(context: Context) {
        // Guards the divisions below; a zero size leaves scale at 0 so draw skips.
        if (viewWidth == 0 || viewHeight == 0 || width == 0 || height == 0) {
            scale = 0f
            offsetX = 0f
            offsetY = 0f
            return
        }

        // Cover scaling: the smaller ratio fills the view on one axis and overflows on the other.
        // Example: a 200x100 image in a 100x100 view gives ratios 2 and 1, scale 1, offsetX
        // (100-200)/2 = -50, offsetY 0, so the image is centred and cropped left and right.
        scale = 1f / min(width.toFloat() / viewWidth, height.toFloat() / viewHeight)
        offsetX = (viewWidth - width * scale) / 2
        offsetY = (viewHeight - height * scale) / 2
        Logger.v("draw information: %f, %fx%f, %dx%d, %dx%d", scale, offsetX, offsetY, viewWidth, viewHeight, width, height)

        // For circle mode the frame is drawn into an offscreen bitmap of view size, and the shader
        // paint later paints that bitmap only inside the circle.
        if (diameter > 0) {
            val bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888)
            val dimens = Dimens(context)
            circleCanvas = Canvas(bitmap)
            shaderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
            }
            shadowPaint = Paint().apply {
                color = Color.TRANSPARENT
                setShadowLayer(dimens.overlayMargin, dimens.closeButtonMargin, dimens.arrowMargin, ContextCompat.getColor(context, R.color.shadow))
            }
            Logger.v("diameter: %d, %f, %f, %f", diameter, dimens.overlayMargin, dimens.closeButtonMargin, dimens.arrowMargin)
            circleBitmap = bitmap
        }
    }

    private fun startAnimation() {
        // Acts only when playing is already true, so start must set the flag before calling this.
        if (!playing) {
            return
        }
        drawable?.let {
            when (it) {
                is MovieDrawable -> {
                    it.start()
                }
                is AnimatedImageDrawable -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.repeatCount = AnimatedImageDrawable.REPEAT_INFINITE
                    it.start()
                }
            }
        }
    }

    private fun stopAnimation() {
        // Mirrors startAnimation: acts only after stop has cleared the flag.
        if (playing) {
            return
        }
        drawable?.let {
            when (it) {
                is MovieDrawable -> it.stop()
                is AnimatedImageDrawable -> if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    it.stop()
                }
            }
        }
    }

    fun resize(context: Context, width: Int, height: Int) {
        if (viewWidth != width || viewHeight != height) {
            Logger.v("size changed: %dx%d -> %dx%d", viewWidth, viewHeight, width, height)
            viewWidth = width
            viewHeight = height
            relayout(context)
        }
    }

    /**
     * Runs on the main dispatcher; only the cache lookup and decode move to IO. A missing cache
     * file or failed decode sets drawable to null and runs errorRunnable.
     */
    fun loadUrl(context: Context, url: String, callback: Drawable.Callback, diameter: Int, loadedRunnable: Runnable?, errorRunnable: Runnable?) {
        CoroutineScope(Dispatchers.Main).launch {
            Logger.v("load: %s, %d", url, diameter)
            callbackRef = WeakReference(callback)
            this@GifPlayer.diameter = diameter
            drawable = withContext(Dispatchers.IO) {
                val cacheFile = FileCache.getFile(context, url)
                cacheFile?.let { decodeDrawable(it) }
            }
            drawable?.let {
                width = it.intrinsicWidth
                height = it.intrinsicHeight
                // Bounds stay at intrinsic size; fitting to the view is done by the canvas
                // transform in draw.
                it.setBounds(0, 0, width, height)
            }
            relayout(context)
            if (drawable != null) {
                Logger.v("load url success: %b, %s, %s", playing, drawable, url)
                // Starts playback only if start was already called; otherwise it begins on the
                // next start.
                startAnimation()
                loadedRunnable?.run()
            } else {
                Logger.v("load url failed: %s", url)
                errorRunnable?.run()
            }
        }
    }

    fun draw(canvas: Canvas) {
        val currentDrawable = drawable ?: return
        if (scale == 0f) {
            return
        }
        if (diameter > 0) {
            val bitmap = circleBitmap ?: return
            val cCanvas = circleCanvas ?: return
            val paint = shaderPaint ?: return
            val sPaint = shadowPaint ?: return
            // The offscreen bitmap is reused every frame, so it is cleared first or earlier frames
            // would show through transparent pixels.
            bitmap.eraseColor(Color.TRANSPARENT)
            cCanvas.save()
            cCanvas.translate(offsetX, offsetY)
            cCanvas.scale(scale, scale)
            currentDrawable.draw(cCanvas)
            cCanvas.restore()
            // The transparent paint draws nothing but its shadow layer, placing the shadow under
            // the image circle drawn next.
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, diameter / 2f, sPaint)
            canvas.drawCircle(viewWidth / 2f, viewHeight / 2f, diameter / 2f, paint)
        } else {
            canvas.save()
            canvas.translate(offsetX, offsetY)
            canvas.scale(scale, scale)
            currentDrawable.draw(canvas)
            canvas.restore()
        }
        if (playing) {
            // Requests the next frame about 15 ms ahead; once stopped, no further frames are
            // scheduled.
            callbackRef?.get()?.scheduleDrawable(currentDrawable, invalidateTask, SystemClock.uptimeMillis() + 15)
        }
    }

    fun start() {
        // Repeated calls are ignored, as they are in stop.
        if (playing) {
            return
        }
        Logger.v("start")
        playing = true
        startAnimation()
    }

    fun stop() {
        if (!playing) {
            return
        }
        Logger.v("stop")
        playing = false
        stopAnimation()
    }

    companion object {

    }
}
