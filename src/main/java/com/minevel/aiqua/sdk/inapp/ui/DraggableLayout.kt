/*
 * Moves a DraggableBadgeLayout under the finger as its DragListener. onDragStart stores the gap
 * between the view's position and the touch point. onDrag applies that gap, clamps the result
 * inside the screen margins, shows deleteButton and calls changeElementLayout when the badge
 * crosses the horizontal midline. onDragEnd dismisses the campaign if the badge is released near
 * deleteButton; otherwise moveBadgeToEdge snaps it to leftEdgeX or rightEdgeX. Subclasses supply
 * draggableView, changeElementLayout and the two edge positions.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.ActionListener
import app.core.Logger
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import com.minevel.aiqua.sdk.AiquaSdk
import org.json.JSONException
import org.json.JSONObject
import kotlin.math.pow
import kotlin.math.sqrt

internal abstract class DraggableLayout(
    context: Context,
    protected val actionListener: ActionListener,
) : RelativeLayout(context), DraggableBadgeLayout.DragListener {

    protected abstract val draggableView: DraggableBadgeLayout
    protected abstract fun changeElementLayout()
    protected val direction
        get() = draggableView.direction
    /**
     * Starts as the full display size in pixels; all clamping and the midline test use these
     * values.
     */
    var viewWidth: Int = context.resources.displayMetrics.widthPixels
    protected var viewHeight: Int = context.resources.displayMetrics.heightPixels
    protected val dimension = Dimens(context)
    protected val deleteButton = BottomArrow(context)
    protected var leftEdgeX = 0f
    protected var rightEdgeX = 0f

    private var offsetX = 0f
    private var offsetY = 0f

    override fun onDragStart(offsetX: Float, offsetY: Float) {
        // The parameters are raw touch coordinates, so this stores the grab offset: a view at x
        // 100 touched at 130 gives -30, and a move to 200 puts the view at 170.
        this.offsetX = draggableView.x - offsetX
        this.offsetY = draggableView.y - offsetY
    }

    override fun onDrag(x: Float, y: Float, xi: Float, yi: Float) {
        // Bounds are shifted by badgeView's x inside draggableView, so the badge image, not the
        // container, keeps outerPadding from the screen edges.
        val minX = -draggableView.badgeView.x + dimension.outerPadding
        val maxX = viewWidth - dimension.innerPadding - draggableView.badgeView.x - dimension.outerPadding
        val minY = dimension.outerPadding
        val maxY = viewHeight - dimension.innerPadding - dimension.outerPadding

        // coerceIn throws when its minimum exceeds its maximum, so an empty range falls back to
        // the unclamped position and is reported instead.
        val newX = if (maxX > minX) {
            (x + offsetX).coerceIn(minX, maxX)
        } else {
            reportDragError()
            x + offsetX
        }
        draggableView.x = newX

        val newY = if (maxY > minY) {
            (y + offsetY).coerceIn(minY, maxY)
        } else  {
            reportDragError()
            y + offsetY
        }
        draggableView.y = newY

        deleteButton.visibility = View.VISIBLE

        // Takes the container x plus the badge offset plus half of innerPadding as the badge
        // midpoint. On a 1080 px width, a midpoint of 540 gives 0.5 and counts as LEFT.
        val direction = if ((draggableView.x + draggableView.badgeView.x + dimension.innerPadding / 2) / viewWidth <= 0.5f) {
            EdgeSide.LEFT
        } else {
            EdgeSide.RIGHT
        }
        // Runs on every move while the computed side differs from draggableView.direction.
        if (this.direction != direction) {
            changeElementLayout()
        }
    }

    private fun reportDragError() {
        try {
            val extraParams = JSONObject().apply {
                put("cause", "coerceIn")
                put("filename", "DraggableLayout")
                // Sends the system display density with the report; a JSON failure is only logged.
                put("density", Resources.getSystem().displayMetrics.density)
            }
            AiquaSdk.getInstance(context).logException(extraParams)
        } catch (json: JSONException) {
            Logger.e(json)
        }
    }

    override fun onDragEnd() {
        // Sums the container and badge positions to place the badge in this layout's coordinates,
        // then measures the straight distance to deleteButton's position.
        val elementCenterX = draggableView.x + draggableView.badgeView.x
        val elementCenterY = draggableView.y + draggableView.badgeView.y
        val deleteX = deleteButton.x
        val deleteY = deleteButton.y
        val distance = sqrt(
            (elementCenterX - deleteX).toDouble().pow(2.0) +
                (elementCenterY - deleteY).toDouble().pow(2.0)
        )

        if (distance.toInt() < dimension.tooltipMargin) {
            actionListener.onDismiss()
        } else {
            moveBadgeToEdge()
        }

        // The delete target is hidden whichever outcome was chosen.
        deleteButton.visibility = View.GONE
    }

    fun moveBadgeToEdge(noAnimation: Boolean = false) {
        // Skipped mid-drag so a snap animation never fights the finger.
        if (draggableView.isDragging()) {
            return
        }

        val correctEdgeX = when (direction) {
            EdgeSide.LEFT -> leftEdgeX
            EdgeSide.RIGHT -> rightEdgeX
        }

        // draggableView must be a Badge here or the cast throws. An expanded badge taller than the
        // screen minus both margins is pinned to the top margin; otherwise its whole height is
        // kept on screen.
        val maxY = if ((draggableView as Badge).expanded) {
            if (draggableView.height >= viewHeight - dimension.outerPadding * 2) {
                dimension.outerPadding
            } else {
                viewHeight - draggableView.height - dimension.outerPadding
            }
        } else {
            viewHeight - dimension.innerPadding - dimension.outerPadding
        }

        // With viewHeight 2000, outerPadding 20 and innerPadding 150 on a collapsed badge, maxY is
        // 1830, so a y of 1900 snaps to 1830.
        val correctEdgeY = when {
            draggableView.y > maxY ->  maxY
            draggableView.y < dimension.outerPadding -> dimension.outerPadding
            else -> draggableView.y
        }

        // Moves through translation values over 200 ms; with noAnimation the same translations are
        // set at once.
        if (!noAnimation) {
            draggableView
                .animate()
                .translationX(correctEdgeX)
                .translationY(correctEdgeY)
                .setDuration(200)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .start()
        } else {
            draggableView.translationX = correctEdgeX
            draggableView.translationY = correctEdgeY
        }
    }
}
