/*
 * Shows an animated GIF through a GifPlayer that is created on first load and runs only while the
 * view can be seen. Each lifecycle callback (attach, detach, layout, screen state, visibility and
 * window visibility) updates its flag or the player size and then calls updatePlayback. That
 * method starts the player and requests a frame when every condition holds, and stops it
 * otherwise. The view also acts as the drawable callback, so invalidation and scheduled frame
 * runnables go through its own message queue.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.InAppException
import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import androidx.core.view.isVisible
import app.core.Logger
import com.minevel.aiqua.sdk.AiquaSdk
import com.minevel.aiqua.sdk.SdkUtils

internal class GifView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : View(context, attrs, defStyle) {
    private var player: GifPlayer? = null
    private var attached = false
    private var screenState = SCREEN_STATE_ON

    /**
     * All conditions must hold for playback, so a zero width or height, such as before the first
     * layout, keeps the player stopped.
     */
    private fun updatePlayback() {
        if (attached && screenState == SCREEN_STATE_ON && isVisible && windowVisibility == VISIBLE && width > 0 && height > 0) {
            player?.start()
            postInvalidateOnAnimation()
        } else {
            player?.stop()
        }
    }

    fun load(url: String, diameter: Int) {
        if (player == null) {
            player = GifPlayer().also { Logger.info("create player: %s, %d", it, diameter) }
            // If layout has already happened, onLayout will not run again to size the new player,
            // so it is sized here from the current bounds.
            if (isLaidOut) player?.resize(context, width, height)
        }
        player?.loadUrl(
            context,
            url,
            this,
            diameter,
            { updatePlayback() },
            {
                AiquaSdk.getInstance(context).logException(
                    SdkUtils.buildErrorInfo(context, InAppException("Invalid Resource: $url"))
                )
            }
        )
    }

    override fun invalidateDrawable(drawable: Drawable) {
        invalidate()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        attached = true
        updatePlayback()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        attached = false
        updatePlayback()
    }

    override fun onDraw(canvas: Canvas) {
        player?.draw(canvas)
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // The size comes from the layout bounds, so left 10 and right 110 give a width of 100.
        player?.resize(context, right - left, bottom - top)
        updatePlayback()
    }

    override fun onScreenStateChanged(screenState: Int) {
        super.onScreenStateChanged(screenState)
        this.screenState = screenState
        updatePlayback()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        updatePlayback()
    }

    override fun onWindowVisibilityChanged(visibility: Int) {
        super.onWindowVisibilityChanged(visibility)
        updatePlayback()
    }

    override fun scheduleDrawable(who: Drawable, what: Runnable, time: Long) {
        // time is an uptimeMillis timestamp, and subtracting the current uptime turns it into the
        // relative delay that postDelayed expects.
        postDelayed(what, time - SystemClock.uptimeMillis())
    }

    override fun unscheduleDrawable(who: Drawable, what: Runnable) {
        removeCallbacks(what)
    }
}
