/*
 * Wraps a text view so that every real visibility change plays a fade animation first, through an
 * overridden setVisibility.
 */
package app.campaign.view

import cymenia.ui.R
import android.content.Context
import android.view.animation.AnimationUtils
import androidx.appcompat.widget.AppCompatTextView

internal class AnimatedTextView(context: Context) : AppCompatTextView(context) {
    override fun setVisibility(visibility: Int) {
        // Returning early on an unchanged value keeps a repeated call from restarting the fade.
        if (visibility == getVisibility()) return
        when (visibility) {
            VISIBLE -> {
                // Fade in when shown
                val animation = AnimationUtils.loadAnimation(context, R.anim.fade_in)
                startAnimation(animation)
            }

            INVISIBLE, GONE -> {
                // Fade out when hidden
                val animation = AnimationUtils.loadAnimation(context, R.anim.fade_out)
                startAnimation(animation)
            }
        }
        super.setVisibility(visibility)
    }
}
