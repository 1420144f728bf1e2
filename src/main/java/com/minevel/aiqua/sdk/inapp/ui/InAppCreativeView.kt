/*
 * Hosts an in-app campaign creative as three stacked layers: a badge, a dimming backdrop and a
 * WebView. It switches between a collapsed badge and the expanded creative. The WebView loads a
 * size-specific HTML asset, and once the page finishes it hands the creative to the page's
 * setUpCreative as Base64 JSON; the page then calls back through the JsBridge registered as
 * "Android". Bridge calls are posted to the UI thread and mostly go through toggleExpanded, which
 * flips expanded and then picks collapse or expand from the WebView's current visibility rather
 * than from the flag. Clicks and toggles are reported through InAppTracker, and dismissal is
 * passed to the outer ActionListener through onError.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.ActionListener
import inapp.InAppException
import inapp.InAppTracker
import app.core.Logger
import app.creative.InAppCampaign
import com.minevel.aiqua.sdk.SdkUtils
import android.content.Context
import android.graphics.Color
import android.util.Base64
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import java.nio.charset.StandardCharsets
import org.json.JSONException

/** Shows an in-app creative in a [WebView] that collapses into a badge. */
internal class InAppCreativeView @Throws(InAppException::class) constructor(
    context: Context,
    private val campaign: InAppCampaign,
    private val actionListener: ActionListener,
    private val triggeredByCondition: Boolean
) : RelativeLayout(context), ActionListener {

    /**
     * Forwards WebView console output to the debug log with its line number and source.
     */
    private class ConsoleChromeClient : WebChromeClient() {
        override fun onConsoleMessage(
            message: String?,
            lineNumber: Int,
            sourceID: String?
        ) {
            Logger.instance.debug("[Console] %s: %d, %s", message, lineNumber, sourceID)
        }
    }

    inner class JsBridge {
        @JavascriptInterface
        fun onClose() {
            // JavascriptInterface methods run on a WebView background thread, so flags and views
            // are only touched inside post, on the UI thread.
            post {
                // A close from the page only acts while expanded, and it always animates the
                // collapse.
                if (expanded) {
                    Logger.instance.debug("onClose")
                    toggleExpanded(true)
                } else {
                    Logger.instance.debug("onClose but collapsed")
                }
            }
        }

        @JavascriptInterface
        fun onPageLoaded() {
            // The page calls this once it is ready. This is what first makes the badge visible
            // and, when the campaign starts expanded, opens the creative.
            post { collapseIfExpanded() }
        }

        @JavascriptInterface
        fun onActionButtonClicked(buttonIndex: Int) {
            post {
                if (expanded) {
                    // Button indexes from the page are 0-based positions in the creative's push
                    // card actions.
                    val buttons = campaign.fbCreative?.fbPushCard?.actions?.actions
                    if (buttons == null) {
                        Logger.instance.debug("action button clicked but no actions")
                        return@post
                    }
                    Logger.instance.debug("action button clicked: %s", buttons[buttonIndex])
                    val deepLink = buttons[buttonIndex].url
                    val qgTag = buttons[buttonIndex].qgTag
                    // An empty URL skips tracking and navigation, so the click only collapses the
                    // creative.
                    if (deepLink.isNotEmpty()) {
                        // The push payload travels with the deep link as a bundle. A payload that
                        // fails JSON conversion is logged, and the link then opens without extras.
                        val bundle =
                            campaign.fbCreative?.fbPushPayload?.let {
                                try {
                                    SdkUtils.toBundle(it)
                                } catch (e: JSONException) {
                                    Logger.instance.warn(
                                        e,
                                        "Failed to convert qgPayload to bundle"
                                    )
                                    null
                                }
                            }
                        SdkUtils.setLastClickNotificationTime(context, campaign.notificationId)
                        // Tracking uses a 1-based position, so the button at index 0 is reported
                        // as 1.
                        InAppTracker.trackActionClick(context, campaign.notificationId, buttonIndex + 1, qgTag)
                        SdkUtils.openDeepLink(context, deepLink, bundle)
                        // With dismissOnCollapse set, the collapse below already calls onError, so
                        // this early call is kept to dismissOnClick alone and the listener is
                        // signalled once. Returning here also leaves the creative expanded.
                        if (campaign.dismissOnClick && !campaign.dismissOnCollapse) {
                            actionListener.onError()
                            return@post
                        }
                    }
                    // Expanded means the WebView is visible, so this toggle collapses to the
                    // badge.
                    toggleExpanded(true)
                } else {
                    Logger.instance.debug("action button clicked but collapsed")
                }
            }
        }
    }

    /**
     * The badge gets this view as its ActionListener, so any listener calls it makes arrive at the
     * overrides below.
     */
    val badge = BadgeContainer(context, campaign, this, false)
    val topMargin: Int
        get() = badge.topMargin

    private val backdrop = View(context)
    private val webView: WebView
    /**
     * Starts from campaign.startExpanded, but nothing is shown until the page reports it has
     * loaded (see collapseIfExpanded).
     */
    var expanded: Boolean = campaign.startExpanded
        private set

    init {
        // A dimmed backdrop is black at alpha 128 out of 255, about half opacity.
        if (campaign.dimBackground) {
            backdrop.setBackgroundColor(Color.BLACK)
            backdrop.background.alpha = 128
        } else {
            backdrop.setBackgroundColor(Color.TRANSPARENT)
        }
        val cardType = campaign.cardType
        webView =
            WebView(context).apply {
                settings.javaScriptEnabled = true
                addJavascriptInterface(JsBridge(), "Android")
                webViewClient =
                    object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            val creative =
                                campaign.fbCreative ?: return
                            // NO_WRAP keeps the Base64 on one line, so it fits inside the quoted
                            // JavaScript string literal.
                            val encodedStr =
                                Base64.encodeToString(
                                    creative.toJson().toString().toByteArray(StandardCharsets.UTF_8),
                                    Base64.NO_WRAP
                                )
                            // Passes the encoded creative, the card type and the platform name to
                            // the page. With no creative, the page is never configured.
                            view?.loadUrl(
                                "javascript:setUpCreative(\"$encodedStr\", $cardType, \"android\");"
                            )
                        }
                    }
                webChromeClient = ConsoleChromeClient()
                // Unknown or missing sizes fall back to the medium layout.
                val layout =
                    when (campaign.fbCreative?.fbPushCard?.size) {
                        "small" -> "layout_small"
                        "medium" -> "layout_medium"
                        "large" -> "layout_large"
                        else -> "layout_medium"
                    }
                loadUrl("file:///android_asset/$layout.html")
                setBackgroundColor(Color.TRANSPARENT)
            }
        // Because of this order, the WebView is drawn above the backdrop, and the backdrop above
        // the badge.
        addView(badge, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(backdrop, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // All layers stay hidden until onPageLoaded, so the page is not shown before it reports
        // ready.
        badge.visibility = View.GONE
        backdrop.visibility = View.GONE
        webView.visibility = View.GONE
        webView.addOnLayoutChangeListener(
            object : OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    // Zoom is turned off once the WebView first has a non-zero size. The listener
                    // then removes itself, so this runs a single time.
                    if (right - left > 0 && bottom - top > 0) {
                        webView.let {
                            it.settings.setSupportZoom(false)
                            it.settings.setBuiltInZoomControls(false)
                            it.settings.displayZoomControls = false
                            it.removeOnLayoutChangeListener(this)
                        }
                    }
                }
            }
        )
    }

    override fun onReady() {
        // nothing
    }

    override fun onError(error: String?) {
        actionListener.onError(error)
    }

    override fun onExpandToggle() {
        // This path always animates, while the page-load path animates only when
        // triggeredByCondition is set.
        toggleExpanded(true)
    }

    private fun toggleExpanded(animated: Boolean) {
        // The flag flips first, but the visual branch follows the WebView's visibility, so the two
        // agree only while expanded matches what is on screen.
        expanded = !expanded
        if (animated) {
            animateToggle()
        } else {
            applyVisibilityState()
        }
    }

    private fun collapseToBadge() {
        // The WebView stays VISIBLE until its 250 ms fade ends, so a toggle during the fade still
        // takes the collapse branch of animateToggle.
        badge.visibility = View.GONE
        backdrop.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE
        webView.alpha = 1f
        webView
            .animate()
            .alpha(0f)
            .setDuration(250)
            .setInterpolator(AccelerateInterpolator(1f))
            // start fading out backdrop at same time as webview fading
            .withStartAction { backdrop.animate().setDuration(300).alpha(0f).start() }
            .withEndAction {
                // Only after the fade does the badge replace the other layers. The backdrop's 300
                // ms fade is still running when it is set GONE here.
                badge.visibility = View.VISIBLE
                backdrop.visibility = View.GONE
                this.webView.visibility = View.GONE
            }
            .start()
    }

    private fun expandWebView() {
        badge.visibility = View.GONE
        backdrop.visibility = View.VISIBLE
        // Backdrop and WebView start transparent and fade in together over 250 ms.
        backdrop.alpha = 0f
        webView.visibility = View.VISIBLE
        webView.alpha = 0f

        webView
            .animate()
            // start fading in backdrop and webview at the same time
            .withStartAction { backdrop.animate().setDuration(250).alpha(1f).start() }
            .alpha(1f)
            .setDuration(250)
            .setInterpolator(DecelerateInterpolator(1f))
            .start()
    }

    private fun collapseIfExpanded() {
        // The badge is shown on every page load.
        badge.visibility = View.VISIBLE
        if (expanded) {
            // The flag is cleared first so the toggle below flips it back to true; with the
            // WebView still GONE, the toggle expands it. For example, startExpanded true with
            // triggeredByCondition false shows the creative at once, without a fade.
            expanded = false
            toggleExpanded(triggeredByCondition)
        }
    }

    private fun animateToggle() {
        // Only VISIBLE and GONE are handled, so an INVISIBLE WebView changes nothing on screen
        // even though expanded has flipped.
        if (webView.visibility == View.VISIBLE) {
            InAppTracker.trackToggle(context, campaign.notificationId, "close")
            collapseToBadge()
            // Collapsing also counts as dismissal when dismissOnCollapse is set.
            if (campaign.dismissOnCollapse) {
                actionListener.onError()
            }
        } else if (webView.visibility == View.GONE) {
            InAppTracker.trackToggle(context, campaign.notificationId, "open")
            expandWebView()
        }
    }

    private fun applyVisibilityState() {
        // The same layer switch as the animated path, applied at once and without tracking.
        if (webView.visibility == View.VISIBLE) {
            badge.visibility = View.VISIBLE
            backdrop.visibility = View.GONE
            webView.visibility = View.GONE
        } else if (webView.visibility == View.GONE) {
            badge.visibility = View.GONE
            backdrop.visibility = View.VISIBLE
            webView.visibility = View.VISIBLE
        }
    }

    private var destroyed = false

    fun destroy() {
        // A second call does nothing. A failed destroy is logged, not thrown, and the flag stays
        // set.
        if (!destroyed) {
            destroyed = true
            try {
                webView.destroy()
                Logger.instance.debug("destroy")
            } catch (e: Throwable) {
                Logger.instance.error(e, "destroy failed")
            }
        }
    }

    companion object
}
