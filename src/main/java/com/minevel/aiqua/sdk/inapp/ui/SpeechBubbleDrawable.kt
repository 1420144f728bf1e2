/*
 * Draws a speech bubble: a rounded rectangle with a triangular arrow on its left or right edge,
 * and the given text wrapped inside it. The size is fixed at construction. Width is the text's
 * one-line width plus padding and arrow, capped at maxWidth, and height comes from a StaticLayout
 * wrapped to the space left over. The init block sits last so that it runs after the property
 * initializers: measuring needs the text paint, and the paints and path must exist before they are
 * configured and the arrow path is built. Body and arrow share the fill colour and shadow
 * settings.
 */
package com.minevel.aiqua.sdk.inapp.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.ContextCompat
import com.minevel.aiqua.sdk.R
import java.util.ArrayList
import kotlin.math.min

internal class SpeechBubbleDrawable(
    context: Context,
    private val text: String,
    maxWidth: Float,
    private val direction: EdgeSide
) : Drawable() {

    private val bubbleStyle = Dimens(context)
    private val padding = context.resources.getDimension(R.dimen.bubble_padding)
    private val cornerRadius = context.resources.getDimension(R.dimen.bubble_corner_radius)
    private val arrowWidth = context.resources.getDimension(R.dimen.bubble_arrow_width)
    private val arrowSize = context.resources.getDimension(R.dimen.bubble_arrow_size)
    private val textSize = context.resources.getDimension(R.dimen.bubble_text_size)
    private val textColor = ContextCompat.getColor(context, R.color.bubble_text)
    private val fillColor = ContextCompat.getColor(context, R.color.bubble_fill)
    private val shadowColor = ContextCompat.getColor(context, R.color.bubble_shadow)
    private val textPaint = TextPaint()
    /**
     * Recomputed on every read. The tip sits at x = 0 with the base arrowWidth inward, centred at
     * half the inner padding but never lower than mid-height. For RIGHT, the x values are mirrored
     * against the width: with width 232 and arrowWidth 12, the tip lands at x = 232 and the base
     * at x = 220.
     */
    private val arrowPoints: Array<Pair<Float, Float>>
        get() {
            val inboundAnchor = min(intrinsicHeight.toFloat() / 2, bubbleStyle.innerPadding / 2)
            val arrowPoints =
                arrayOf(
                    Pair(0f, inboundAnchor),
                    Pair(arrowWidth, inboundAnchor - arrowWidth / 2),
                    Pair(arrowWidth, inboundAnchor + arrowWidth / 2)
                )
            if (direction == EdgeSide.LEFT) {
                return arrowPoints
            }
            val reflected = ArrayList<Pair<Float, Float>>()
            for (arrowPoint in arrowPoints) {
                reflected.add(Pair(intrinsicWidth - arrowPoint.first, arrowPoint.second))
            }
            return reflected.toTypedArray()
        }

    private val arrowPaint: Paint
    private val arrowPath: Path
    private val fillPaint: Paint
    private val strokePaint: Paint
    private val intrinsicWidth: Int
    private val intrinsicHeight: Int
    private val textLayout: StaticLayout
    private val bounds: RectF = RectF()

    private fun measureWidth(maxWidth: Float): Int {
        // For example, text measuring 200 px with padding 10 and arrowSize 12 gives 232. A
        // maxWidth of 180 caps that to 180, and the text then wraps.
        val width = textPaint.measureText(text) + 2 * padding + arrowSize
        return if (width <= maxWidth) width.toInt() else maxWidth.toInt()
    }

    private fun initStrokePaint(): Paint =
        strokePaint.apply {
            isAntiAlias = true
            isDither = true
            color = fillColor
        }

    private fun initFillPaint(): Paint =
        fillPaint.apply {
            isAntiAlias = true
            isDither = true
            color = fillColor
            // The body and the arrow take the same shadow values from bubbleStyle.
            setShadowLayer(
                /* radius = */ bubbleStyle.overlayMargin,
                /* dx = */ bubbleStyle.closeButtonMargin,
                /* dy = */ bubbleStyle.arrowMargin,
                /* shadowColor = */ shadowColor
            )
        }

    private fun initTextPaint(): TextPaint =
        textPaint.apply {
            isAntiAlias = true
            color = textColor
            textAlign = Paint.Align.LEFT
            textSize = this@SpeechBubbleDrawable.textSize
        }

    private fun initArrowPaint(): Paint =
        arrowPaint.apply {
            strokeWidth = 4f
            color = fillColor
            style = Paint.Style.FILL_AND_STROKE
            isAntiAlias = true
            setShadowLayer(
                /* radius = */ bubbleStyle.overlayMargin,
                /* dx = */ bubbleStyle.closeButtonMargin,
                /* dy = */ bubbleStyle.arrowMargin,
                /* shadowColor = */ shadowColor
            )
        }

    private fun buildArrowPath() {
        val arrowPath = arrowPoints
        arrowPath.let {
            this.arrowPath.apply {
                // Starts at the last point and runs through all three, which closes the triangle.
                fillType = Path.FillType.EVEN_ODD
                moveTo(it[2].first, it[2].second)
                for (i in 0..2) {
                    lineTo(it[i].first, it[i].second)
                }
                close()
            }
        }
    }

    override fun draw(canvas: Canvas) {
        // The body leaves arrowSize free on the arrow's side, so the arrow sits beside it.
        val fillBubble =
            when (direction) {
                EdgeSide.LEFT ->
                    RectF(
                        bounds.left + arrowSize,
                        bounds.top,
                        bounds.right,
                        bounds.bottom
                    )
                EdgeSide.RIGHT ->
                    RectF(
                        bounds.left,
                        bounds.top,
                        bounds.right - arrowSize,
                        bounds.bottom
                    )
            }
        canvas.drawRoundRect(fillBubble, cornerRadius, cornerRadius, fillPaint)
        canvas.drawPath(arrowPath, arrowPaint)
        // strokePaint keeps the default FILL style and has no shadow, so this second pass repaints
        // the body over any part of the arrow's shadow that fell on it.
        canvas.drawRoundRect(fillBubble, cornerRadius, cornerRadius, strokePaint)
        canvas.save()
        val textRectLeft =
            when (direction) {
                EdgeSide.LEFT -> arrowSize + padding
                EdgeSide.RIGHT -> padding
            }
        // Text and arrow are positioned from (0, 0) rather than from bounds.left and bounds.top,
        // while the body rectangle follows the bounds.
        canvas.translate(textRectLeft, padding)
        textLayout.draw(canvas)
        canvas.restore()
    }

    override fun getIntrinsicHeight(): Int = intrinsicHeight

    override fun getIntrinsicWidth(): Int = intrinsicWidth

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        this.bounds.set(bounds)
    }

    override fun setAlpha(alpha: Int) {
        // fillPaint's alpha stands for all four paints, so only a changed value updates them and
        // triggers a redraw.
        if (fillPaint.alpha != alpha) {
            fillPaint.alpha = alpha
            strokePaint.alpha = alpha
            arrowPaint.alpha = alpha
            textPaint.alpha = alpha
            invalidateSelf()
        }
    }

    override fun setColorFilter(cf: ColorFilter?) {
        // The filter reaches only the body's first pass. The arrow, the second pass and the text
        // draw unfiltered.
        fillPaint.colorFilter = cf
    }

    override fun setDither(dither: Boolean) {
        fillPaint.isDither = dither
        invalidateSelf()
    }

    override fun setFilterBitmap(filter: Boolean) {
        fillPaint.isFilterBitmap = filter
        invalidateSelf()
    }

    init {
        // The text paint is set up first because measureWidth measures with it.
        initTextPaint()
        intrinsicWidth = measureWidth(maxWidth)
        // Twice the padding, used for the layout's width and for its height. Padding is truncated
        // to whole pixels first, so 10.6 gives 20.
        val verticalPadding = padding.toInt() * 2
        // The text wraps at the width left after the arrow and both side paddings.
        textLayout = StaticLayout(
            text,
            textPaint,
            intrinsicWidth - arrowSize.toInt() - verticalPadding,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        )
        intrinsicHeight = textLayout.height + verticalPadding
        // The paints and path are created here, before the init calls that configure them.
        arrowPaint = Paint()
        arrowPath = Path()
        strokePaint = Paint()
        fillPaint = Paint()
        initStrokePaint()
        initFillPaint()
        initArrowPaint()
        buildArrowPath()
    }
}
