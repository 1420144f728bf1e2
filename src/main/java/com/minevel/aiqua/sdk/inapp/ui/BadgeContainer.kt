/*
 * Places a Badge inside a DraggableLayout together with a delete button, and acts as the badge's
 * action and drag listener. On construction it creates the badge on the side given by the
 * campaign's badge settings, offsets it by the configured top margin, sets the left and right edge
 * positions from the bubble width, and may expand it at once. A posted call then snaps the badge
 * to an edge. Each size change re-measures the bubble for the new width, recomputes the edge
 * bounds and snaps again, while taps and side flips are passed on to the Badge.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import app.creative.InAppCampaign
import inapp.ActionListener
import inapp.InAppTracker
import app.core.Logger

@SuppressLint("ViewConstructor")
internal class BadgeContainer(
    context: Context,
    val campaign: InAppCampaign,
    actionListener: ActionListener,
    triggeredByCondition: Boolean
) : DraggableLayout(context, actionListener), ActionListener {

    private val layoutType: Int = campaign.layoutType()

    override val draggableView: DraggableBadgeLayout

    val expanded: Boolean
        get() = (draggableView as Badge).expanded

    val topMargin: Int
        get() = draggableView.y.toInt()


    /**
     * deleteButton is added before the badge so the badge draws above it. These edge bounds use
     * whatever viewWidth holds at this point; relayoutAfterSizeChange recomputes them once
     * onSizeChanged sets the real width.
     */
    init {
        draggableView =
            Badge(
                context, campaign, expanded = false,
                direction = InAppTracker.toEdgeSide(campaign.badgeSettings()),
                actionListener = this,
                dragListener = this
            ).apply {
                translationY = campaign.badgeTopMargin().toFloat()
            }
        updateEdgeBounds()

        clipChildren = false

        addView(deleteButton)
        addView(draggableView)

        // Expansion on trigger is animated and tracked only when a condition triggered the
        // campaign. Otherwise the bubble opens instantly with no open event.
        if (layoutType == 1
            && campaign.expandOnTrigger()
        ) {
            (draggableView as Badge).toggleExpanded(triggeredByCondition, false)
        }

        // post runs the edge snap after the constructor returns, instead of inside it.
        post { expandOnPost() }
    }

    private fun expandOnPost() =
        moveBadgeToEdge(true)

    private fun relayoutAfterSizeChange() {
        (draggableView as Badge).setupMessageDrawable(viewWidth)
        updateEdgeBounds()
        moveBadgeToEdge(true)
    }

    private fun updateEdgeBounds() {
        val badge = draggableView as Badge
        // Worked example: with messageWidth 300, badgeMargin 16 and outerPadding 32, leftEdgeX is
        // -284. With viewWidth 1080 and innerPadding 48, rightEdgeX is 1080 - 32 - 48 - 300 - 16 =
        // 684.
        leftEdgeX = -badge.messageWidth - dimension.badgeMargin + dimension.outerPadding
        rightEdgeX =
            viewWidth - dimension.outerPadding -
                    dimension.innerPadding - badge.messageWidth -
                    dimension.badgeMargin
    }

    override fun onShown() {

    }

    override fun onError(error: String?) =
        actionListener.onError(error)

    /**
     * For layout 1, a click is tracked only when the tap collapses an expanded bubble of a
     * trackable campaign, and the bubble is then toggled with animation. Other layouts hand the
     * tap to the outer listener. In every case the badge then snaps to an edge.
     */
    override fun onBadgeClick() {
        when (layoutType) {
            1 -> {
                if ((draggableView as Badge).expanded
                    && InAppTracker.isTrackable(campaign)
                ) {
                    InAppTracker.trackClick(context, campaign)
                }

                (draggableView as Badge).toggleExpanded(true, false)
            }

            else -> actionListener.onExpandToggle()
        }

        moveBadgeToEdge()
    }

    /**
     * Moves the badge to the opposite side and writes the matching align value into the campaign's
     * badge settings.
     */
    override fun changeElementLayout() {
        when (direction) {
            EdgeSide.RIGHT -> {
                (draggableView as Badge).setBadgeDirection(
                    EdgeSide.LEFT
                )
                campaign.badgeSettings()?.align = "topLeft"
            }
            EdgeSide.LEFT -> {
                (draggableView as Badge).setBadgeDirection(
                    EdgeSide.RIGHT
                )
                campaign.badgeSettings()?.align = "topRight"
            }
            else -> {}
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        Logger.log("onSizeChanged: %dx%d -> %dx%d", oldw, oldh, w, h)

        viewWidth = w
        viewHeight = h

        // The bubble rebuild and edge snap run in a later message rather than inside this
        // size-change callback.
        post { relayoutAfterSizeChange() }
    }
}
