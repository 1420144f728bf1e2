/*
 * Shows a floating badge: a GIF image, an optional close button and, for layout type 1, a
 * speech-bubble message on each side with optional close buttons of their own. The constructor
 * inflates the layout and wires the child views. setupMessageDrawable measures the bubble and
 * stores messageHeight and messageWidth, which the animation offsets and BadgeContainer's edge
 * bounds both read. toggleExpanded flips the shared expanded flag and shows or hides the bubble on
 * the side named by direction, either at once or with a 200 ms fade-and-scale animation that also
 * records open and close events. setBadgeDirection keeps only the bubble on the current side
 * visible.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.RelativeLayout
import app.creative.InAppCampaign
import com.minevel.aiqua.sdk.SdkUtils
import inapp.ActionListener
import inapp.InAppTracker
import kotlin.math.max
import com.minevel.aiqua.sdk.R

/**
 * The expanded argument seeds the expanded property. The direction argument decides which side's
 * bubble toggleExpanded acts on. The lint suppression covers the non-standard view constructor.
 */
@SuppressLint("ViewConstructor")
internal class Badge(
    context: Context,
    campaign: InAppCampaign,
    expanded: Boolean,
    direction: EdgeSide,
    actionListener: ActionListener,
    dragListener: DraggableBadgeLayout.DragListener
) : DraggableBadgeLayout(context, campaign, direction, actionListener, dragListener) {

    /**
     * Only layout type 1 enables the message bubbles. For any other value, toggleExpanded,
     * setBadgeDirection and setupMessageDrawable return early.
     */
    private val layoutType: Int = campaign.layoutType()
    override val badgeView: GifView
    private val closeButton: CloseButton?

    private val leftMessageView: MessageView?
    private val rightMessageView: MessageView?

    private val leftCloseButton: CloseButton?
    private val rightCloseButton: CloseButton?


    private var messageHeight = 0
    /**
     * Holds the intrinsic width of the left bubble, with messageHeight holding its height; both
     * are 0 when there are no bubbles. toggleExpanded slides a bubble by a third of this width,
     * and BadgeContainer subtracts it when computing the edge bounds.
     */
    var messageWidth = 0
    /**
     * True while the bubble on the current side is shown. The two toggle methods flip it, and
     * setBadgeDirection reads it to decide visibility.
     */
    var expanded: Boolean = expanded


    /**
     * Puts the view back in the fully shown pose, which is also the pose animateIn ends at.
     */
    private fun resetTransform(view: View) =
        view.apply {
            alpha = 1.0f
            translationX = 0f
            translationY = 0f
            scaleX = 1.0f
            scaleY = 1.0f
        }

    /**
     * Sets the hidden pose first so the animation always grows out of it; without that step it
     * would start from whatever pose the view had before. It then eases back to the identity
     * transform over 200 ms.
     */
    private fun animateIn(view: View, dx: Float, isMessage: Boolean) {

        view.visibility = VISIBLE

        setHiddenPosition(view, dx, isMessage)

        view.animate().apply {
            alpha(1f)
            translationX(0f)
            translationY(0f)
            scaleX(1f)
            scaleY(1f)
            duration = 200L
            interpolator = DecelerateInterpolator(1f)
            start()
        }
    }

    /**
     * Resets to the shown pose before shrinking, so the exit always starts from full size. When
     * the animation ends, the view is hidden. For a bubble only, it also calls
     * actionListener.onError() if killOnDeepLinkClick or closeOnTap is set, so the campaign ends
     * after the exit finishes.
     */
    private fun animateOut(view: View, dx: Float, isMessage: Boolean, killOnDeepLinkClick: Boolean) {
        view.visibility = VISIBLE

        resetTransform(view)

        // A bubble taller than innerPadding is lifted by a quarter of the difference. For example,
        // with messageHeight 120 and innerPadding 40, deltaY is -20. When messageHeight is at or
        // below innerPadding there is no vertical shift.
        val deltaY = -(messageHeight - dimension.innerPadding) / 4f
        val yOffset = if (isMessage && messageHeight > dimension.innerPadding) deltaY else 0f

        view.animate().apply {
            alpha(0.3f)
            translationX(dx)
            translationY(yOffset)
            scaleX(0.5f)
            scaleY(0.5f)

            duration = 200L
            withEndAction {

                view.visibility = INVISIBLE
                if (isMessage && (killOnDeepLinkClick || campaign.closeOnTap()))
                    actionListener.onError()
            }
            interpolator = AccelerateInterpolator(1f)
            start()
        }
    }

    /**
     * The badge's own close button calls actionListener.onError(), the same callback animateOut
     * fires. When the campaign has no close button, closeButton is null and nothing happens.
     */
    private fun setupCloseButton() =
        closeButton?.apply {
            setDrawable(true)
            setOnClickListener { actionListener.onError() }
            visibility = VISIBLE
        }

    /**
     * Sets the collapsed pose without animating: 30% alpha, half scale, shifted by dx and, for
     * bubbles only, lifted as in animateOut. It is the start point for animateIn and is also used
     * to park the side that is not in use.
     */
    private fun setHiddenPosition(view: View, dx: Float, isMessage: Boolean) {
        val deltaY = -(messageHeight - dimension.innerPadding) / 4f
        val yOffset = if (isMessage && messageHeight > dimension.innerPadding) deltaY else 0f

        view.apply {
            alpha = 0.3f
            translationX = dx
            translationY = yOffset
            scaleX = 0.5f
            scaleY = 0.5f
        }
    }

    /**
     * Builds the bubble drawables and then centres the bubble against innerPadding. topOffset =
     * max(innerPadding - messageHeight, 0) / 2, so with padding 80 and height 50 the margin is 15
     * px, and a bubble taller than the padding gets 0. The layout params cast requires a
     * RelativeLayout parent in the inflated layout.
     */
    private fun setupMessages() {
        if (layoutType != 1) {
            messageHeight = 0
            messageWidth = 0
            return
        }

        // This first pass uses the full screen width. BadgeContainer re-runs setupMessageDrawable
        // with its own width after every size change.
        setupMessageDrawable(resources.displayMetrics.widthPixels)

        val message = campaign.messageText()
        val topOffset = max(dimension.innerPadding.toInt() - messageHeight, 0) / 2

        fun configMessageView(view: MessageView) {
            view.text = message
            view.contentDescription = message

            (view.layoutParams as RelativeLayout.LayoutParams)
                .setMargins(0, topOffset, 0, 0)

            // A tap is tracked as a click, opens the deep link, if any, and collapses the bubble; it
            // ends the campaign only if a deep link is set and closeOnDeepLink is on.
            view.setOnClickListener {
                InAppTracker.trackClick(context, campaign)
                if (campaign.hasDeepLink()) SdkUtils.openDeepLink(context, campaign.deepLink(), null)
                toggleExpanded(
                    animated = true,
                    killOnDeepLinkClick =
                    campaign.deepLink().isNotEmpty() && campaign.closeOnDeepLink()
                )
            }
        }

        leftMessageView?.apply(::configMessageView)
        rightMessageView?.apply(::configMessageView)
    }

    /**
     * The views must be inflated before any findViewById call. Every branch must assign each
     * nullable view field, because they are vals. setupMessages runs only after both bubble views
     * are assigned.
     */
    init {
        clipChildren = false
        clipToPadding = false

        View.inflate(context, R.layout.badge, this)

        badgeView = findViewById(R.id.badgeView)
        setBadgeView(campaign)

        if (campaign.hasCloseButton()) {
            closeButton = findViewById(R.id.closeButton)
            setupCloseButton()
        } else {
            closeButton = null
        }


        // Layout type 1 shows a message bubble beside the badge.
        if (layoutType == 1) {
            // Both bubbles start invisible. setBadgeDirection or toggleExpanded later reveals only
            // the side matching direction.
            leftMessageView = findViewById<MessageView>(R.id.leftMessageView).apply {
                visibility = INVISIBLE
            }
            rightMessageView = findViewById<MessageView>(R.id.rightMessageView).apply {
                visibility = INVISIBLE
            }

            setupMessages()
            if (campaign.hasMessageCloseButtons()) {
                leftCloseButton = findViewById<CloseButton>(R.id.leftCloseButton).apply {
                    visibility = INVISIBLE
                }
                rightCloseButton = findViewById<CloseButton>(R.id.rightCloseButton).apply {
                    visibility = INVISIBLE
                }

                // These buttons collapse the bubble with animation and pass killOnDeepLinkClick as
                // false. animateOut still ends the campaign afterwards if closeOnTap is set.
                fun configCloseButton(button: CloseButton) {
                    button.setDrawable(true)
                    button.setOnClickListener { toggleExpanded(true, false) }
                }
                configCloseButton(leftCloseButton!!)
                configCloseButton(rightCloseButton!!)
            } else {
                leftCloseButton = null
                rightCloseButton = null
            }


            // A badge created already expanded shows the current side's bubble at once. Otherwise
            // every bubble stays invisible until the first toggle.
            if (expanded) {
                setBadgeDirection(direction = direction)
            }
        } else {
            // Layouts without bubbles keep both sizes at 0, so BadgeContainer's edge bounds ignore
            // the bubble.
            leftMessageView = null
            rightMessageView = null

            messageHeight = 0
            messageWidth = 0

            leftCloseButton = null
            rightCloseButton = null
        }
    }

    /**
     * The side facing direction is passed as first, and it is the one shown or hidden. The
     * opposite side only has its pose reset, and its visibility is left alone. shiftX is a third
     * of messageWidth pointing outward: with width 300, it is -100 on the left and +100 on the
     * right. Any other direction toggles nothing.
     */
    fun toggleExpanded(animated: Boolean, killOnDeepLinkClick: Boolean) {
        if (layoutType != 1) return

        val left = leftMessageView
        val right = rightMessageView
        if (left == null || right == null) return


        if (animated) {
            when (direction) {
                EdgeSide.LEFT -> toggleMessagesAndTrack(
                    left, right, leftCloseButton, rightCloseButton,
                    -messageWidth / 3f,
                    killOnDeepLinkClick
                )

                EdgeSide.RIGHT -> toggleMessagesAndTrack(
                    right, left, rightCloseButton, leftCloseButton,
                    messageWidth / 3f,
                    killOnDeepLinkClick
                )

                else -> {}
            }

        } else {
            when (direction) {
                EdgeSide.LEFT -> toggleMessages(
                    left, right, leftCloseButton, rightCloseButton,
                    -messageWidth / 3f
                )

                EdgeSide.RIGHT -> toggleMessages(
                    right, left, rightCloseButton, leftCloseButton,
                    messageWidth / 3f
                )

                else -> {}
            }
        }

        // Raises the badge, and the close button when it is visible, above the bubbles in drawing
        // order after each toggle.
        badgeView.bringToFront()
        if (closeButton?.visibility == VISIBLE) {
            closeButton?.bringToFront()
        }
    }

    /**
     * The instant variant records no event. Collapsing parks both sides in the hidden pose and
     * hides first. Expanding resets both sides and shows first. Close buttons are handled only
     * when both exist.
     */
    private fun toggleMessages(
        first: MessageView,
        second: MessageView,
        firstClose: CloseButton?,
        secondClose: CloseButton?,
        shiftX: Float
    ) {
        if (expanded) {
            setHiddenPosition(first, shiftX, true)
            val counterShiftX = -shiftX
            setHiddenPosition(second, counterShiftX, true)

            first.visibility = INVISIBLE

            if (firstClose != null && secondClose != null) {

                setHiddenPosition(firstClose, shiftX, false)
                setHiddenPosition(secondClose, counterShiftX, false)

                firstClose.visibility = INVISIBLE
            }

            expanded = false
        } else {
            resetTransform(first)
            resetTransform(second)

            first.visibility = VISIBLE

            if (firstClose != null && secondClose != null) {
                resetTransform(firstClose)
                resetTransform(secondClose)
                firstClose.visibility = VISIBLE
            }

            expanded = true
        }
    }

    /**
     * Only the first side is animated; the other side's pose is set directly. Each call records a
     * "close" or "open" toggle for notificationId before flipping expanded.
     */
    private fun toggleMessagesAndTrack(
        first: MessageView,
        second: MessageView,
        firstClose: CloseButton?,
        secondClose: CloseButton?,
        shiftX: Float,
        killOnDeepLinkClick: Boolean
    ) {
        if (expanded) {
            animateOut(first, shiftX, true, killOnDeepLinkClick)
            val counterShiftX = -shiftX
            setHiddenPosition(second, counterShiftX, true)
            if (firstClose != null && secondClose != null) {

                animateOut(firstClose, shiftX, false, killOnDeepLinkClick)
                setHiddenPosition(secondClose, counterShiftX, false)
            }

            InAppTracker.trackToggle(context, notificationId, event = "close")

            expanded = false
        } else {

            animateIn(first, shiftX, true)
            resetTransform(second)

            if (firstClose != null && secondClose != null) {
                animateIn(firstClose, shiftX, false)
                resetTransform(secondClose)
            }

            InAppTracker.trackToggle(context, notificationId, event = "open")

            expanded = true
        }
    }

    /**
     * A measure spec of 0 means UNSPECIFIED with size 0, so the badge measures to its content
     * whatever limits the parent gives.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) =
        super.onMeasure(0, 0)

    /**
     * The new direction is stored even for layouts without bubbles, since the early return comes
     * after it. The current side's bubble and close button then follow expanded, and the opposite
     * side is always hidden.
     */
    fun setBadgeDirection(direction: EdgeSide) {
        this.direction = direction

        if (layoutType != 1)
            return

        when (direction) {
            EdgeSide.LEFT -> {
                if (expanded) {
                    leftMessageView?.visibility = VISIBLE
                    leftCloseButton?.visibility = VISIBLE
                } else {
                    leftMessageView?.visibility = INVISIBLE
                    leftCloseButton?.visibility = INVISIBLE
                }

                rightMessageView?.visibility = INVISIBLE
                rightCloseButton?.visibility = INVISIBLE
            }

            EdgeSide.RIGHT -> {

                leftMessageView?.visibility = INVISIBLE
                leftCloseButton?.visibility = INVISIBLE

                if (expanded) {
                    rightMessageView?.visibility = VISIBLE
                    rightCloseButton?.visibility = VISIBLE
                } else {
                    rightMessageView?.visibility = INVISIBLE
                    rightCloseButton?.visibility = INVISIBLE
                }
            }

            else -> {}
        }
    }

    fun setupMessageDrawable(screenWidth: Int) {
        if (layoutType != 1)
            return

        // This width budget caps the bubble. For example, 1080 - 32 - 48 - 16 - 160 = 824 px for
        // those outer padding, inner padding, margin and badge size values.
        val maxWidth =
            (screenWidth
                    - dimension.outerPadding
                    - dimension.innerPadding
                    - dimension.badgeMargin
                    - dimension.badgeSize).toFloat()

        val message = campaign.messageText()
        val leftBubble = SpeechBubbleDrawable(
            context, message,
            maxWidth, EdgeSide.LEFT
        )
        val rightBubble = SpeechBubbleDrawable(
            context, message,
            maxWidth, EdgeSide.RIGHT
        )

        // The size is taken from the left bubble only and is used for both sides.
        messageHeight = leftBubble.intrinsicHeight
        messageWidth = leftBubble.intrinsicWidth

        leftMessageView?.setImageDrawable(leftBubble)
        rightMessageView?.setImageDrawable(rightBubble)
    }

    companion object
}
