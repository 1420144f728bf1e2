/*
 * Lets a campaign badge image be either tapped or dragged. setBadgeView rejects an empty or "null"
 * image URL, loads the image into badgeView and routes its touches to handleTouchEvent.
 * handleTouchEvent records the raw down point and reports a drag start. It forwards moves to the
 * DragListener only once the finger passes the system touch slop. On release, a gesture that never
 * dragged becomes a badge click; otherwise the drag is ended. The isDragging flag is exposed
 * through isDragging and setDragging so the hosting layout can check it.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.ActionListener
import inapp.InAppException
import app.creative.InAppCampaign
import android.content.Context
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.RelativeLayout
import kotlin.math.hypot

internal abstract class DraggableBadgeLayout(
    context: Context,
    protected val campaign: InAppCampaign,
    var direction: EdgeSide,
    protected val actionListener: ActionListener,
    private val dragListener: DragListener,
) : RelativeLayout(context) {

    abstract val badgeView: GifView
    protected val notificationId = campaign.notificationId
    protected val dimension = Dimens(context)

    private var downX = 0f
    private var downY = 0f

    private var isDragging = false
    fun isDragging() = isDragging

    fun setDragging(isDragging: Boolean) {
        this.isDragging = isDragging
    }

    @Throws(InAppException::class)
    protected fun setBadgeView(campaign: InAppCampaign) {
        val url = campaign.imageUrl
        // Uses the non-short-circuit `or`, so both checks always run; either condition throws
        // before anything is loaded.
        val invalidUrl = url.isEmpty() or (url == "null")
        if (invalidUrl) throw InAppException("Invalid image URL")
        badgeView.load(url, dimension.innerPadding.toInt())
        badgeView.setOnTouchListener { _, event -> handleTouchEvent(event) }
    }

    private fun handleTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragListener.onDragStart(downX, downY)
            }

            MotionEvent.ACTION_MOVE -> {
                // The slop is read on every move, so a small move stays a potential tap: with a
                // slop of 24 px, an offset of (15, 20) gives distance 25 and starts a drag, while
                // (10, 10) gives about 14.1 and does not.
                val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
                val distance = hypot(
                    event.rawX - downX,
                    event.rawY - downY
                )
                if (distance > touchSlop) {
                    isDragging = true
                    // Passes both the current raw point and the original down point, which the
                    // listener combines with the offset it stored at drag start.
                    dragListener.onDrag(event.rawX, event.rawY, downX, downY)
                }
            }

            MotionEvent.ACTION_UP -> {
                // A release with no drag beyond the slop is treated as a tap and returns false, so
                // this up event is reported as not consumed.
                if (!isDragging) {
                    actionListener.onBadgeClick()
                    return false
                } else {
                    isDragging = false
                    dragListener.onDragEnd()
                }
            }

            // A cancel that never became a drag does nothing, so no click is fired for it.
            MotionEvent.ACTION_CANCEL -> {
                if (isDragging) {
                    isDragging = false
                    dragListener.onDragEnd()
                }
            }

            else -> return false
        }
        // Returning true for DOWN keeps the badge receiving the rest of the gesture.
        return true
    }

    interface DragListener {
        fun onDragStart(x: Float, y: Float)

        fun onDrag(x: Float, y: Float, xi: Float, yi: Float)

        fun onDragEnd()
    }
}
