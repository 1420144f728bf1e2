/*
 * Shows a Creative Studio in-app campaign as a web view over a dimming overlay that absorbs
 * clicks, both inside this FrameLayout. One web view is cached for all instances through a weak
 * reference. A later instance reuses it while it still matches the campaign, and otherwise
 * destroys and replaces it. After the constructor starts the load, the web view's callback drives
 * the rest: onStart reveals the views and notifies the listener, onError removes the view and
 * drops the cache, and the custom-view callbacks add or remove full-screen content here.
 */
package com.minevel.aiqua.sdk.inapp.ui

import inapp.ActionListener
import android.annotation.SuppressLint
import android.content.Context
import android.content.MutableContextWrapper
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import app.core.Logger
import app.creative.InAppCampaign
import java.io.UnsupportedEncodingException
import java.lang.ref.WeakReference

class CreativeStudioView @Throws(UnsupportedEncodingException::class) constructor(
    context: Context,
    private val creativeStudioHost: String,
    private val inAppContent: InAppCampaign,
    private val actionListener: ActionListener?
) : FrameLayout(context) {

    companion object {
        /**
         * Shared by every instance, so a web view can outlive the layout that created it and be
         * picked up by the next one. The weak reference lets it be collected once nothing else
         * holds it.
         */
        @SuppressLint("StaticFieldLeak")
        @Suppress("DEPRECATION")
        private var cachedView: WeakReference<GiosgWebView>? = null

        /**
         * Registering any click listener makes the overlay clickable, so touches end there and
         * don't pass to views behind this layout.
         */
        @Suppress("unused")
        private fun onOverlayClick(view: View) {
            // Overlay Just to Block Any Click Events
        }
    }

    /**
     * Full-screen content the web view asked to show, and the callback to tell when it goes away.
     * Both are set in onShowCustomView and cleared on hide or on detach.
     */
    private var customView: View? = null
    private var customViewCallback: WebChromeClient.CustomViewCallback? = null

    private var overlayView: View? = null

    private val webChromeListener: GiosgWebView.Callback = object : GiosgWebView.Callback() {
        override fun onShowCustomView(view: GiosgWebView, customView: View?, callback: WebChromeClient.CustomViewCallback?) {
            // Events from any web view other than the currently cached one are ignored.
            if (view == cachedView?.get()) {
                Logger.logger.log("show custom view: %s", customView)
                // A View can have only one parent, so it is removed from any current parent first.
                // Adding it while still attached elsewhere would throw IllegalStateException.
                customView?.parent.let {
                    if (it is ViewGroup)
                        it
                    else
                        null
                }?.removeView(customView)
                addView(customView)
                this@CreativeStudioView.customView = customView
                customViewCallback = callback
            }
        }

        override fun onHideCustomView(view: GiosgWebView) {
            if (view == cachedView?.get()) {
                Logger.logger.log("hide custom view: %s", this@CreativeStudioView.customView)
                this@CreativeStudioView.customView?.parent.let {
                    if (it is ViewGroup)
                        it
                    else
                        null
                }?.removeView(this@CreativeStudioView.customView)
                customView = null
                customViewCallback = null
            }
        }

        override fun onError(view: GiosgWebView, error: String?) {
            Logger.logger.log("onExit: %s", view)
            view.parent.let {
                if (it is ViewGroup)
                    it
                else
                    null
            }?.removeView(view)
            // The view is removed in every case. Only the current cached view clears the cache and
            // reports to the listener, so an error from a replaced web view does not reach this
            // campaign's listener.
            @Suppress("DEPRECATION")
            if (view == cachedView?.get()) {
                @Suppress("DEPRECATION")
                cachedView = null
                actionListener?.onError(error)
            }
        }

        // Reveals the overlay and the cached web view, which init leaves INVISIBLE when load
        // returns true. Focus lets the view's key listener receive the back key.
        override fun onStart(view: GiosgWebView) {
            Logger.logger.log("onStart: %s", view)
            @Suppress("DEPRECATION")
            if (View.VISIBLE != overlayView?.visibility) {
                overlayView?.visibility = View.VISIBLE
            }
            @Suppress("DEPRECATION")
            cachedView?.get()?.let {
                if (View.VISIBLE != it.visibility) {
                    it.visibility = View.VISIBLE
                }
                it.requestFocus()
            }
            actionListener?.onStart()
        }

    }

    init {
        @Suppress("NAME_SHADOWING") val creativeStudio = inAppContent.getCreativeStudio()
        if (creativeStudio != null) {
            @Suppress("DEPRECATION") var webView = cachedView?.get()
            if (null == webView) {
                Logger.logger.log(
                    "init (new): %s, %s, %s, %s",
                    creativeStudioHost,
                    inAppContent,
                    actionListener,
                    context
                )
                @Suppress("DEPRECATION")
                webView = GiosgWebView(MutableContextWrapper(context.applicationContext)).also {
                    cachedView = WeakReference(it)
                }

            } else {
                // It is detached from its previous layout so it can be added here. If it no longer
                // matches this campaign's notification id and creative studio, it is destroyed and
                // replaced in the cache.
                webView.parent.let {
                    if (it is ViewGroup) it
                    else {
                        null
                    }
                }?.removeView(webView)
                if (!webView.matchesCreativeStudio(inAppContent.notificationId, creativeStudio)) {
                    Logger.logger.log(
                        "init (remove and new): %s, %s, %s, %s",
                        creativeStudioHost,
                        inAppContent,
                        actionListener,
                        context
                    )
                    webView.destroy()
                    @Suppress("DEPRECATION")
                    webView = GiosgWebView(MutableContextWrapper(context.applicationContext)).also {
                        cachedView = WeakReference(it)
                    }

                } else {
                    Logger.logger.log(
                        "init (reuse): %s, %s, %s, %s",
                        creativeStudioHost,
                        inAppContent,
                        actionListener,
                        context
                    )
                }
            }

            webView.isFocusable = true
            webView.isFocusableInTouchMode = true

            webView.callback = webChromeListener

            (webView.context as? MutableContextWrapper)?.setBaseContext(context)
            webView.hasOverlay = true

            val overlayView = View(context)
            // Black at alpha 0x80 (128 of 255). It is added before the web view, and a FrameLayout
            // draws later children on top, so it dims everything under the web view.
            overlayView.setBackgroundColor(Color.argb(0x80, 0, 0, 0))
            overlayView.setOnClickListener {
                onOverlayClick(it)
            }
            // Back is handled only on key down, where it destroys the web view and consumes the
            // event. Key up and other keys return false.
            webView.setOnKeyListener { view, i, keyEvent ->
                if (KeyEvent.KEYCODE_BACK == i && KeyEvent.ACTION_DOWN == keyEvent.action) {
                    Logger.logger.log("back pressed: %d, %s", i, keyEvent)
                    webView.destroy()
                    true
                } else {
                    false
                }
            }

            this.overlayView = overlayView
            addView(overlayView)
            addView(webView)

            // When load returns true, both views stay INVISIBLE until onStart shows them.
            // Otherwise the overlay copies the web view's visibility; for example, a reused view
            // that is already VISIBLE shows the overlay at once and takes focus.
            if (webView.load(inAppContent.notificationId, creativeStudio, creativeStudioHost)) {
                this.overlayView?.visibility = INVISIBLE
                webView.visibility = INVISIBLE
            } else {
                this.overlayView?.visibility = webView.visibility
                if (VISIBLE == webView.visibility) {
                    webView.requestFocus()
                }
            }
        } else {
            Logger.logger.log(
                "init but no creative studio: %s, %s, %s",
                creativeStudioHost,
                inAppContent,
                actionListener
            )
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // onCustomViewHidden is called only if the custom view still sits in a ViewGroup. The
        // fields are cleared either way.
        customView?.parent.let {
            if (it is ViewGroup) {
                it
            } else {
                null
            }
        }?.let {
            Logger.logger.log("detached and remove custom view")
            it.removeView(customView)
            customViewCallback?.onCustomViewHidden()
        }
        customView = null
        customViewCallback = null
    }

}
