/*
 * A RelativeLayout whose only child is a TextView, showing a countdown formatted for the current
 * language and placed at the screen's bottom left or at custom offsets. The coordinates live in
 * companion fields that every instance shares. setPosition and saveBadgePosition write them, and
 * getBadgeIconPosition reads them back, so a badge can be put back where the last one was.
 * Visibility changes fade with the badge animations.
 */
package app.campaign.view

import cymenia.ui.Language
import cymenia.ui.R
import cymenia.ui.WidgetPosition
import cymenia.util.px
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView
import com.newrelic.agent.android.instrumentation.Instrumented

@SuppressLint("ViewConstructor")
@Instrumented
internal class BadgeIcon(context: Context) : RelativeLayout(context) {
    /**
     * The current localization setting for countdown display.
     */
    private var locale: Language = Language.UNIVERSAL

    /**
     * Overrides the default badge position; the badge is moved when it changes.
     */
    var badgePositionOverride: WidgetPosition = WidgetPosition.LeftBottomPosition
        set(value) {
            // Assigning the same position again does not move the badge.
            if (value == field) {
                return
            }
            field = value
            // The getter reads the override that was just stored, so the new position is used.
            val position = defaultBadgeIconPosition
            setPosition(position)
        }
    var presentText: String? = null
        private set

    /**
     * Gets the TextView that displays the countdown or present text.
     */
    val text: TextView = TextView(context)
    /**
     * The X used for the bottom-left position, and the fallback when a custom offsetX is null.
     */
    private var baseX = 0f
    /**
     * Returns the shared companion values, not this view's current coordinates.
     */
    fun getBadgeIconPosition(): Pair<Float, Float> {
        return Pair(badgeX, badgeY)
    }

    private fun formatEnglishTime(totalMin: Long, totalMinStr: String, secStr: String): String {
        // Under one minute only seconds are shown, so 45 s uses the seconds string.
        return if (totalMin > 0) context.getString(R.string.english_min, totalMinStr)
        else context.getString(R.string.english_sec, secStr)
    }

    private fun formatJapaneseTime(totalMin: Long, totalMinStr: String, secStr: String): String {
        return if (totalMin > 0) context.getString(R.string.japanese_min, totalMinStr)
        else context.getString(R.string.japanese_sec, secStr)
    }

    private fun formatUniversalTime(hr: Long, hrStr: String, minStr: String, secStr: String): String {
        // The hour field is dropped when the hour count is zero.
        return if (hr > 0) context.getString(R.string.universal_hms, hrStr, minStr, secStr)
        else context.getString(R.string.universal_ms, minStr, secStr)
    }

    private val defaultBadgeIconPosition: Pair<Float, Float>
        get() {
            // System metrics give the full screen height, not the parent's height.
            val metrics = Resources.getSystem().displayMetrics
            // Subtracting 180.px from the screen height gives the bottom-anchored Y.
            val badge = 180.px
            return when (badgePositionOverride) {
                is WidgetPosition.LeftBottomPosition -> Pair(baseX, (metrics.heightPixels - badge).toFloat())

                is WidgetPosition.CustomPosition -> {
                    val custom = badgePositionOverride as? WidgetPosition.CustomPosition
                    val x = custom?.offsetX ?: baseX
                    val y = (badgePositionOverride as? WidgetPosition.CustomPosition)?.offsetY
                        ?: (metrics.heightPixels - badge).toFloat()
                    // Negative offsets keep the current coordinate
                    val finalX = if (x < 0) getX() else x
                    val finalY = if (y < 0) getY() else y

                    Pair(finalX, finalY)
                }
            }
        }

    /**
     * Saves the current badge position to memory for later reuse.
     */
    fun saveBadgePosition() {
        // Stores the computed default, not the view's current X and Y.
        val (x, y) = defaultBadgeIconPosition
        badgeX = x
        badgeY = y
    }

    /**
     * Updates the badge countdown timer with the provided time
     *
     * @param countDown Countdown duration in milliseconds.
     */
    fun updateCountdown(countDown: Long) {
        // Example: 3,725,000 ms gives second 5, totalMin 62, min 2 and hr 1.
        val second = countDown / 1000 % 60
        val totalMin = countDown / (1000 * 60)
        val min = totalMin % 60
        val hr = totalMin / 60 % 60
        val hrStr = hr.toString().padStart(2, '0')
        val minStr = min.toString().padStart(2, '0')
        val secStr = second.toString().padStart(2, '0')
        // Whole minutes including hours, so the example gives "62".
        val totalMinStr = ((min + hr * 60)).toString().padStart(2, '0')
        text.text = when (locale) {
            // English and Japanese show only total minutes, or only seconds, never hours
            // separately.
            Language.ENGLISH -> formatEnglishTime(min + hr * 60, totalMinStr, secStr)
            Language.JAPANESE -> formatJapaneseTime(min + hr * 60, totalMinStr, secStr)
            // Universal shows "01", "02" and "05" for the example, or minutes and seconds when the
            // hour count is 0.
            Language.UNIVERSAL -> formatUniversalTime(hr, hrStr, minStr, secStr)
        }
    }

    fun setPosition(position: Pair<Float, Float>) {
        setX(position.first)
        setY(position.second)
        // Reading the view back after setting records the applied coordinates for every instance.
        Companion.badgeX = getX()
        Companion.badgeY = getY()
    }

    override fun setVisibility(visibility: Int) {
        // Skips both the animation and the super call when visibility is unchanged.
        if (visibility == getVisibility()) return
        when (visibility) {
            VISIBLE -> {
                // Fade in when shown
                val animation = AnimationUtils.loadAnimation(context, R.anim.badge_fade_in)
                startAnimation(animation)
            }

            INVISIBLE, GONE -> {
                // Fade out when hidden
                val animation = AnimationUtils.loadAnimation(context, R.anim.badge_fade_out)
                startAnimation(animation)
            }
        }
        super.setVisibility(visibility)
    }

    init {
        addView(text)
    }

    companion object {
        /**
         * These are shared by all badge instances and outlive any single view.
         */
        private var badgeX = 0f
        private var badgeY = 0f
    }
}
