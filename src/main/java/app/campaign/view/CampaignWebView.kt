package app.campaign.view

import cymenia.ui.R
import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.view.animation.AnimationUtils
import android.webkit.JavascriptInterface
import android.webkit.WebView

/**
 * WebView implementation for displaying coupon campaigns with JavaScript interface support.
 *
 * CampaignWebView extends WebView to provide specialized functionality for coupon campaign
 * display, including JavaScript interface methods for UI interactions and campaign analytics.
 */
@SuppressLint("ViewConstructor")
class CampaignWebView(
    context: Context,
    /**
     * Reference to the parent campaign layout implementation.
     */
    private val layout: WebViewListener
) : WebView(context) {

    /**
     * JavaScript interface method called when the campaign page has finished loading.
     */
    @JavascriptInterface
    fun onPageLoaded() {
        // JavascriptInterface methods are called off the main thread, so view work is posted to
        // the main looper first.
        Handler(context.mainLooper).post { layout.showWebContent() }
    }

    /**
     * JavaScript interface method called when the campaign is closed.
     *
     * Delegates to the parent implementation on the main thread.
     */
    @JavascriptInterface
    fun close() {
        Handler(context.mainLooper).post { layout.onClose() }
    }

    /**
     * JavaScript interface method called when the user taps the copy button.
     *
     * Delegates to the parent implementation on the main thread.
     */
    @JavascriptInterface
    fun copyCode() {
        Handler(context.mainLooper).post { layout.onCopyCode() }
    }

    /**
     * The event name from the page is forwarded unchanged to the listener on the main thread.
     */
    @JavascriptInterface
    fun sendCampaignEvent(eventName: String) {
        Handler(context.mainLooper).post { layout.onCampaignEvent(eventName) }
    }

    /**
     * Interface for handling WebView events.
     */
    interface WebViewListener {
        /**
         * Called when the user clicks the copy button
         *
         */
        fun onCopyCode()

        /**
         * Called when the custom HTML is fully loaded
         *
         */
        fun showWebContent()

        /**
         * Called when a custom event is triggered from the HTML
         *
         */
        fun onCampaignEvent(eventName: String)

        /**
         * Called when the close action is triggered
         *
         */
        fun onClose()
    }

    /**
     * The same fade rule as the other views applies. An unchanged visibility returns early, so
     * loading and closing do not replay the animation.
     */
    override fun setVisibility(visibility: Int) {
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

    companion object
}
