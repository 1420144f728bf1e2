/*
 * Presents an HTML in-app campaign as a full-screen layer that switches between a collapsed badge
 * and an expanded WebView with an overlay and an optional close button. Construction builds every
 * child hidden and loads the campaign HTML. When the page finishes, InAppWebViewClient injects a
 * viewport tag and a click handler, then calls showBadge. Taps in the page reach
 * JsBridge.sendData, while the overlay, the close button and onExpandToggle flip the shared
 * expanded flag through toggleExpanded. The WebView is released only through destroy, and repeated
 * calls do nothing.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.ActionListener
import inapp.CustomInAppActionListener
import inapp.InAppException
import inapp.InAppTracker
import app.core.Logger
import app.creative.InAppCampaign
import com.minevel.aiqua.sdk.AiquaSdk
import com.minevel.aiqua.sdk.R
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import org.json.JSONException

internal class InAppView @Throws(InAppException::class) constructor(
    context: Context,
    private val campaign: InAppCampaign,
    private val customInAppActionListener: CustomInAppActionListener,
    private val triggeredByCondition: Boolean
) : RelativeLayout(context), ActionListener {
    /**
     * The badge is handed this view as its ActionListener.
     */
    val badge = BadgeContainer(context, campaign, this, false)
    private val overlay = View(context)
    private val webView = WebView(context)
    private val closeButton = CloseButton(context)
    /**
     * Initialised from the campaign, but nothing shows until showBadge runs, and the open or close
     * branches look at WebView visibility rather than this flag.
     */
    var expanded = campaign.isInitiallyExpanded
        private set
    private var destroyed = false

    init {
        id = R.id.in_app_view
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // overlay init
        overlay.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        // Taps collapse the view only while it is expanded; taps while collapsed are only logged.
        overlay.setOnClickListener {
            if (expanded) {
                Logger.info("close (overlay clicked)")
                toggleExpanded(true)
            } else {
                Logger.info("close (overlay clicked) but collapsed")
            }
        }
        clipToPadding = false
        if (campaign.hasDimOverlay()) {
            overlay.setBackgroundColor(Color.BLACK)
            // An alpha of 128 out of 255 gives a roughly half-transparent black dim.
            overlay.background.alpha = 128
        } else {
            overlay.setBackgroundColor(Color.TRANSPARENT)
        }

        // webView init
        webView.id = R.id.in_app_web_view
        webView.isLongClickable = true
        // Consuming every long click suppresses the WebView's default long-press handling, such as
        // text selection.
        webView.setOnLongClickListener { true }
        webView.setBackgroundColor(Color.TRANSPARENT)
        webView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            val padding = context.resources.getDimension(R.dimen.in_app_web_view_margin).toInt()
            setMargins(padding, padding, padding, padding)
            addRule(CENTER_IN_PARENT)
        }
        with(webView.settings) {
            useWideViewPort = true
            loadWithOverviewMode = true
            javaScriptEnabled = true
            setSupportZoom(false)
            builtInZoomControls = false
            displayZoomControls = false
        }
        AiquaSdk.getInstance(context).attachWebView(webView)
        // This name must match the object that the injected click script calls.
        webView.addJavascriptInterface(JsBridge(), "aiqMobileSdk")

        webView.loadDataWithBaseURL("", campaign.html, "text/html", "UTF-8", "")
        webView.webChromeClient = WebChromeClient()
        // Its onPageFinished is what reveals the view through showBadge, so everything stays
        // hidden if the page never finishes loading.
        webView.webViewClient = InAppWebViewClient(webView, this)

        // closeButton init
        closeButton.id = R.id.in_app_close_button
        // The close button uses the drawable without shadow and is pinned to the WebView's top-end
        // corner, inset by close_button_offset.
        closeButton.setDrawable(false)
        closeButton.setOnClickListener {
            if (expanded) {
                Logger.info("close (close button clicked)")
                toggleExpanded(true)
            } else {
                Logger.info("close (close button clicked) but collapsed")
            }
        }
        val closeButtonSize = Dimens(context).closeButtonSize.toInt()
        closeButton.layoutParams = LayoutParams(closeButtonSize, closeButtonSize).apply {
            addRule(ALIGN_TOP, webView.id)
            addRule(ALIGN_END, webView.id)
            val offset = context.resources.getDimension(R.dimen.close_button_offset).toInt()
            setMargins(0, offset, offset, 0)
        }

        addView(overlay)
        addView(webView)
        addView(closeButton)
        // The badge is added last, so it draws above the overlay, the WebView and the close
        // button.
        addView(badge, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)

        // Every child starts hidden and is shown only once showBadge runs.
        closeButton.visibility = GONE
        overlay.visibility = GONE
        webView.visibility = GONE
        badge.isVisible = false
    }

    /**
     * The flag flips before any view changes, and both paths then choose open or close from the
     * WebView's current visibility.
     */
    private fun toggleExpanded(animated: Boolean) {
        expanded = !expanded
        if (animated) {
            animateExpansion()
        } else {
            applyExpansion()
        }
    }

    /**
     * The WebView fades over 250 ms while the overlay fade starts alongside it; the end action
     * hides both and brings the badge back.
     */
    private fun animateCollapse() {
        webView.alpha = 1.0f
        webView.animate().run {
            alpha(0.0f)
            duration = 250
            interpolator = DecelerateInterpolator(1.0f)
            withStartAction {
                closeButton.visibility = GONE
                overlay.animate().apply {
                    alpha(0.0f)
                    duration = 300
                }.start()
            }
            withEndAction {
                webView.visibility = GONE
                overlay.visibility = GONE
                badge.isVisible = true
            }
            start()
        }
    }

    private fun animateExpansion() {
        // An INVISIBLE WebView matches neither branch, so in that case nothing happens and no
        // state is tracked.
        if (webView.isVisible) {
            InAppTracker.trackState(context, campaign.campaignId, "close")
            animateCollapse()
            // Browser deep links reach the listener on close, while in-app deep links are handled
            // in sendData.
            if (campaign.hasDeepLink() && campaign.opensInBrowser) {
                customInAppActionListener.onAction()
            }
        } else if (webView.isGone) {
            InAppTracker.trackState(context, campaign.campaignId, "open")
            expand()
        }
    }

    private fun expand() {
        overlay.visibility = VISIBLE
        // Alpha is zeroed before the views are made visible, so they fade in from transparent
        // instead of appearing at full opacity.
        overlay.alpha = 0.0f
        webView.visibility = VISIBLE
        webView.alpha = 0.0f
        webView.animate().run {
            alpha(1.0f)
            duration = 250
            interpolator = DecelerateInterpolator(1.0f)
            withStartAction {
                badge.isVisible = false
                overlay.animate().apply {
                    duration = 250
                    alpha(1.0f)
                }.start()
                if (campaign.hasCloseButton()) {
                    closeButton.alpha = 0.0f
                    closeButton.visibility = VISIBLE
                    closeButton.animate().run {
                        duration = 250
                        // alphaBy(1.0f) raises the alpha from the 0 just set to 1.
                        alphaBy(1.0f)
                    }
                }
            }
            start()
        }
    }

    /**
     * Instant form of the view changes used when toggleExpanded is not animated; it records no
     * open or close tracking state.
     */
    private fun applyExpansion() {
        if (webView.isVisible) {
            webView.visibility = GONE
            overlay.visibility = GONE
            badge.isVisible = true
        } else if (webView.isGone) {
            badge.isVisible = false
            overlay.visibility = VISIBLE
            webView.visibility = VISIBLE
            if (campaign.hasCloseButton()) {
                closeButton.visibility = VISIBLE
            }
        }
    }

    /**
     * When the campaign should start expanded, the flag is reset to false so that toggleExpanded
     * flips it back to true and opens the views. triggeredByCondition chooses the animated,
     * tracked opening over the instant one.
     */
    private fun showBadge() {
        badge.isVisible = true
        if (expanded) {
            expanded = false
            toggleExpanded(triggeredByCondition)
        }
    }

    override fun onReady() {}

    /**
     * The error text is dropped, and only a generic listener action is raised.
     */
    override fun onError(error: String?) {
        customInAppActionListener.onAction()
    }

    val topMargin: Int get() = badge.topMargin

    override fun onExpandToggle() {
        toggleExpanded(true)
    }

    fun destroy() {
        if (!destroyed) {
            destroyed = true
            // The flag is set before teardown, so a destroy that fails is logged and never
            // retried.
            runCatching {
                webView.destroy()
            }.onSuccess {
                Logger.info("destroy")
            }.onFailure {
                Logger.error(it, "destroy failed")
            }
        }
    }

    @Suppress("unused")
    inner class JsBridge {
        @JavascriptInterface
        fun sendData(deepLink: String, eventName: String, collapse: Boolean, closePermanent: Boolean) {
            // JavascriptInterface methods run on a WebView background thread, so post moves the
            // work onto the UI thread.
            post {
                if (expanded) {
                    try {
                        // An explicit close or any non-empty deep link collapses the view, so a
                        // link-only tap with close set to false still collapses it.
                        if (collapse or deepLink.isNotEmpty()) {
                            toggleExpanded(true)
                        }
                        if (eventName.isNotEmpty()) {
                            InAppTracker.trackEvent(context, eventName, campaign.campaignId)
                        }
                        // Browser deep links already reached the listener through animateExpansion
                        // during the collapse above.
                        if ((deepLink.isNotEmpty() && campaign.hasDeepLink() && !campaign.opensInBrowser) or closePermanent) {
                            customInAppActionListener.onAction()
                        }
                        if (closePermanent) {
                            campaign.isClosedPermanently = true
                            customInAppActionListener.onDismissPermanently()
                        }
                        // The link is stored even when empty, so tracking reflects the link from
                        // the latest tap.
                        campaign.clickedDeepLink = deepLink
                        InAppTracker.trackCampaign(context, campaign)
                    } catch (e: JSONException) {
                        Logger.warn(e, "Send custom inApp data exception")
                    }
                } else {
                    Logger.info("action button clicked but collapsed")
                }
            }
        }
    }

    private class InAppWebViewClient(private val webView: WebView, private val inAppView: InAppView) : WebViewClient() {
        override fun onPageFinished(view: WebView, url: String) {
            // Both scripts run after every page load, and the viewport meta fixes the scale at
            // 0.95 with user zoom disabled.
            webView.loadUrl(
                "javascript:var meta = document.createElement('meta');" +
                    "meta.setAttribute('name', 'viewport');" +
                    "meta.setAttribute('content', 'width=device-width, initial-scale=0.95, maximum-scale=0.95, user-scalable=no');" +
                    "document.getElementsByTagName('head')[0].appendChild(meta);"
            )
            // Every click's default action is suppressed. The clicked element's own aiq-deeplink,
            // aiq-close, aiq-close-kill and aiq-event-name attributes become sendData's arguments,
            // with empty strings or false when they are absent.
            webView.loadUrl(
                "javascript:document.addEventListener('click',function(e) {" +
                    "e.preventDefault();" +
                    "var target = e.target || e.srcElement;" +
                    "var dl = \"\";" +
                    "if (target.hasAttribute(\"aiq-deeplink\")) {" +
                    "dl = target.getAttribute('aiq-deeplink');" +
                    "}" +
                    "var close = target.hasAttribute(\"aiq-close\");" +
                    "var closePermanent = target.hasAttribute('aiq-close-kill');" +
                    "var eventName = \"\";" +
                    "if (target.hasAttribute(\"aiq-event-name\")) {" +
                    "eventName = target.getAttribute(\"aiq-event-name\");" +
                    "}" +
                    "aiqMobileSdk.sendData(dl, eventName, close, closePermanent);" +
                    "},false);"
            )
            // This runs on every page finish, not only the first one.
            inAppView.showBadge()
            super.onPageFinished(view, url)
        }
    }

    companion object
}
