/*
 * Shows a creative studio campaign in a transparent WebView. load fills an HTML template that
 * pulls the campaign's live.js from an https host, and that page reports interaction events
 * through a JavaScript bridge named Android. The bridge receives these events off the main thread
 * and posts most of the work to the main looper, which starts layout collection, cancels the
 * ten-second start timeout, notifies the Callback, logs tracking events or destroys the view. The
 * collected rectangles decide which touches the view keeps. load must run first, since
 * notificationId, creativeStudio and currentUri feed the bridge, the URL client and the tracking
 * helpers.
 */
package com.minevel.aiqua.sdk.inapp.ui

import app.core.Logger
import app.creative.CreativeStudio
import com.minevel.aiqua.sdk.AiquaSdk
import com.minevel.aiqua.sdk.SdkUtils
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.MutableContextWrapper
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.RectF
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import org.json.JSONObject

@SuppressLint("SetJavaScriptEnabled")
class GiosgWebView constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : WebView(context, attrs, defStyleAttr) {

    /**
     * The placeholders <host>, <interactionId> and <version> in htmlTemplate are replaced by plain
     * string substitution in load.
     */
    companion object {
        /**
         * The inline script defines window.onGiosgInteractionEvent so that the loaded script can
         * hand each event as a JSON string to JsBridge.onGiosgInteractionEvent; the promise
         * resolves right after the call.
         */
        private val htmlTemplate = """<!--CreativeStudio-->
<!DOCTYPE html>
<html>
<body>
    <script>
        window.onGiosgInteractionEvent = (event) => {
            return new Promise((resolve, reject) => {
                Android.onGiosgInteractionEvent(JSON.stringify(event));
                resolve();
            });
        };
    </script>
    <script src="<host>/id/<interactionId>/live.js?aiq_v=<version>"></script>
</body>
</html>"""

        /**
         * Defines Android.collectCampaignLayout, which first reports the window size and then the
         * bounding boxes of region elements, their direct div children and presentation elements;
         * collectLayout later runs it by name.
         */
        private val collectLayoutScript = """javascript:
Android.collectCampaignLayout = function() {
    Android.onWindowSize(window.innerWidth, window.innerHeight);
    var regions = document.querySelectorAll('[role=\"region\"]');
    if (regions) {
        for (var regionIndex = 0; regionIndex < regions.length; regionIndex++) {
            var regionRect = regions[regionIndex].getBoundingClientRect();
            Android.onRegionLayout(regionRect.left, regionRect.top, regionRect.right, regionRect.bottom);

            if (regions[regionIndex].children) {
                for (var index = 0; index < regions[regionIndex].children.length; index++) {
                    var child = regions[regionIndex].children[index];
                    if (child.tagName.toLowerCase() === 'div') {
                        var childRect = child.getBoundingClientRect();
                        Android.onRegionChildLayout(childRect.left, childRect.top, childRect.right, childRect.bottom);
                    }
                }
            }
        }
    }

    var presentations = document.querySelectorAll('[role=\"presentation\"]');
    if (presentations) {
        for (var index = 0; index < presentations.length; index++) {
            var presentationRect = presentations[index].getBoundingClientRect();
            Android.onPresentationLayout(presentationRect.left, presentationRect.top, presentationRect.right, presentationRect.bottom);
        }
    }
}"""

        /**
         * Compared with the lowercased action type in handleClickEvent, so a type such as
         * "Redirect" still matches.
         */
        private val allowedActions = arrayOf("opentab", "redirect", "get", "post")
    }

    /**
     * Every hook defaults to a no-op, so a subclass overrides only the events it cares about.
     */
    open class Callback {
        open fun onStart(view: GiosgWebView) = Unit

        open fun onViewChanged(view: GiosgWebView) = Unit

        open fun onReady(view: GiosgWebView) = Unit

        /**
         * Called from destroy with closeReason, which is "giosg_timed_out" after a start timeout
         * and otherwise null.
         */
        open fun onError(view: GiosgWebView, error: String?) = Unit

        open fun onShowCustomView(
            view: GiosgWebView,
            customView: View?,
            callback: WebChromeClient.CustomViewCallback?
        ) = Unit

        open fun onHideCustomView(view: GiosgWebView) = Unit
    }

    var callback: Callback? = null

    /**
     * When true, onTouchEvent skips hit testing and hands every touch to the WebView.
     */
    var hasOverlay = false

    init {
        Logger.D("init")
        setBackgroundColor(Color.TRANSPARENT)
        // Clears cached resources so each view instance fetches the campaign script afresh.
        clearCache(true)
        settings.javaScriptEnabled = true
        settings.setSupportZoom(false)
        settings.builtInZoomControls = false
        settings.displayZoomControls = false
        settings.domStorageEnabled = true
        // The name "Android" must match the object that htmlTemplate and collectLayoutScript call.
        addJavascriptInterface(JsBridge(), "Android")
        webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                Logger.D("onPageStarted: %s", url)
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                Logger.D("onPageFinished: %s", url)
            }

            // Returns true on every path, so the WebView never navigates itself; links to another
            // host are handed to an external activity, and all other URLs are only logged.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (url != null) {
                    val uri = Uri.parse(url)
                    val dstHost = runCatching { uri.host }
                        .onFailure { Logger.E(it, "parse url failed: %s", url) }
                        .getOrNull()
                    // A URL whose host cannot be read, or whose host matches the loaded page's
                    // host, is not redirected.
                    if (dstHost != null && dstHost != currentUri?.host) {
                        logRecommendationClick(uri)

                        // The click is logged from the original URI first, because
                        // stripTrackingParams removes the parameters that logRecommendationClick
                        // reads.
                        val redirectUri = stripTrackingParams(uri)
                        Logger.D("shouldOverrideUrlLoading (redirect): %s (%s)", redirectUri, uri)
                        runCatching {
                            // FLAG_ACTIVITY_NEW_TASK is required when the view's context is not an
                            // Activity, for example after onDetachedFromWindow swaps in the
                            // application context.
                            Intent(Intent.ACTION_VIEW)
                                .apply {
                                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                    data = redirectUri
                                }
                                .let { context.startActivity(it) }
                        }.fold(onSuccess = {}, onFailure = { Logger.E(it, "redirect failed") })
                        return true
                    }
                    Logger.D("shouldOverrideUrlLoading (ignore): %s", url)
                } else {
                    Logger.D("shouldOverrideUrlLoading (ignore)")
                }
                return true
            }
        }
        webChromeClient = object : WebChromeClient() {
            override fun onConsoleMessage(message: String?, lineNumber: Int, sourceID: String?) {
            }

            // Fullscreen custom views, such as video, are forwarded to the Callback together with
            // the callback the WebView needs to leave that mode.
            override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
                this@GiosgWebView.callback?.onShowCustomView(this@GiosgWebView, view, callback)
            }

            override fun onHideCustomView() {
                this@GiosgWebView.callback?.onHideCustomView(this@GiosgWebView)
            }
        }
    }

    // internal

    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * A single Runnable instance, so removeCallbacks can cancel every pending collection that
     * scheduleCollectLayout posted.
     */
    private val collectLayoutTask = Runnable { collectLayout() }

    /**
     * Makes destroy idempotent: only the first call posts onError and super.destroy.
     */
    private var destroyed = false

    private fun collectLayout() {
        evaluateJavascript("javascript:Android.collectCampaignLayout();", null)
    }

    // style

    private var pageReady = false
    /**
     * Viewport size in CSS pixels from onWindowSize, used by hitTestTouch to turn page rectangles
     * into fractions.
     */
    private var viewportWidth = 0
    private var viewportHeight = 0
    /**
     * Both rectangle lists are guarded by the regionRects monitor, because the bridge thread
     * writes them while the main thread reads them during touches.
     */
    private val regionRects = mutableListOf<RectF>()
    private val presentationRects = mutableListOf<RectF>()

    /**
     * Layout is recollected only once the page is ready, because collectCampaignLayout is defined
     * in dispatchReady.
     */
    override fun onSizeChanged(w: Int, h: Int, ow: Int, oh: Int) {
        super.onSizeChanged(w, h, ow, oh)
        Logger.D("onSizeChanged: %dx%d, %b", w, h, pageReady)
        if (pageReady) scheduleCollectLayout()
    }

    // JS bridge

    private inner class JsBridge {

        /**
         * Arrives first in every collection run, so clearing here means the following calls
         * rebuild the lists from scratch.
         */
        @JavascriptInterface
        fun onWindowSize(width: Int, height: Int) {
            Logger.D("window size: %dx%d", width, height)
            viewportWidth = width
            viewportHeight = height
            synchronized(regionRects) {
                regionRects.clear()
                presentationRects.clear()
            }
        }

        /**
         * Region boxes are only logged; only their div children and presentation elements become
         * touch targets.
         */
        @JavascriptInterface
        fun onRegionLayout(left: Int, top: Int, right: Int, bottom: Int) {
            val width = right - left
            val height = bottom - top
            if (width > 0 && height > 0) {
                Logger.D("region layout: [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
            } else {
                Logger.D("region layout (ignore): [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
            }
        }

        /**
         * Boxes with zero or negative width or height are dropped; for example, [10,20,10,80] has
         * width 0 and is ignored.
         */
        @JavascriptInterface
        fun onRegionChildLayout(left: Int, top: Int, right: Int, bottom: Int) {
            val width = right - left
            val height = bottom - top
            if (width > 0 && height > 0) {
                Logger.D("region child layout: [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
                synchronized(regionRects) {
                    regionRects += RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                }
            } else {
                Logger.D("region child layout (ignore): [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
            }
        }

        @JavascriptInterface
        fun onPresentationLayout(left: Int, top: Int, right: Int, bottom: Int) {
            val width = right - left
            val height = bottom - top
            if (width > 0 && height > 0) {
                Logger.D("presentation layout: [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
                synchronized(regionRects) {
                    presentationRects += RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
                }
            } else {
                Logger.D("presentation layout (ignore): [%d,%d,%d,%d], %dx%d", left, top, right, bottom, width, height)
            }
        }

        /**
         * Events whose interactionId differs from the loaded creativeStudio's are ignored, so a
         * stale page cannot drive this view; parse errors are logged rather than thrown back into
         * the page.
         */
        @JavascriptInterface
        fun onGiosgInteractionEvent(eventString: String) {
            runCatching {
                val event = JSONObject(eventString)
                val interactionId = event.optString("interactionId")
                if (interactionId != creativeStudio?.interactionId) {
                    Logger.D("giosg event but invalid id: %s, %s", interactionId, creativeStudio)
                    return@onGiosgInteractionEvent
                }
                // An unknown type and an event with no type both fall to the logging branch.
                when (event.optString("type")) {
                    "interactiondesigner:ready" -> dispatchReady(event)
                    "interactiondesigner:start" -> dispatchStart(event)
                    "interactiondesigner:exit" -> dispatchExit(event)
                    "interactiondesigner:changeview" -> dispatchChangeView(event)
                    "interactiondesigner:formdata" -> dispatchForm(event)
                    "interactiondesigner:click" -> dispatchClick(event)
                    else -> Logger.D("giosg event: %s", eventString)
                }
            }.onFailure { Logger.E(it, "handle giosg event failed: %s", eventString) }
        }
    }

    // track

    private var notificationId = 0L
    /**
     * Host of the loaded page; shouldOverrideUrlLoading compares link hosts against it.
     */
    private var currentUri: Uri? = null
    private var creativeStudio: CreativeStudio? = null
    /**
     * Passed to Callback.onError when destroy runs; load resets it to null.
     */
    private var closeReason: String? = null

    /**
     * Rebuilds the query without the four tracking keys and keeps every other key. For example,
     * a=1&MinevelSdkRecId=7&b=2 becomes a=1&b=2. A repeated key keeps only its first value,
     * because getQueryParameter returns one value.
     */
    fun stripTrackingParams(uri: Uri): Uri {
        val minevelParamKeys = listOf(
            "MinevelSdkProductId",
            "MinevelSdkRecId",
            "MinevelSdkScenarioId",
            "MinevelSdkModelId",
        )
        val queryKeys = uri.queryParameterNames
        val builder = uri.buildUpon().clearQuery()
        queryKeys.forEach {
            if (!minevelParamKeys.contains(it)) {
                builder.appendQueryParameter(it, uri.getQueryParameter(it))
            }
        }
        return builder.build().also {
            Logger.D("uri: %s -> %s", uri, it)
        }
    }

    /**
     * Tracks a recommendation click only when product, rec and scenario IDs are all non-empty and
     * the model ID parses to a number above zero. A missing or non-numeric model ID becomes -1, so
     * that link is only logged.
     */
    private fun logRecommendationClick(uri: Uri) {
        val productId = uri.getQueryParameter("MinevelSdkProductId")
        val recId = uri.getQueryParameter("MinevelSdkRecId")
        val scenarioId = uri.getQueryParameter("MinevelSdkScenarioId")
        val modelId = runCatching { uri.getQueryParameter("MinevelSdkModelId")?.toLong() ?: -1L }.getOrDefault(-1L)
        if (!productId.isNullOrEmpty() && !recId.isNullOrEmpty() && !scenarioId.isNullOrEmpty() && modelId > 0) {
            Logger.D("log recommendation click: %s, %s, %s, %d", productId, recId, scenarioId, modelId)
            AiquaSdk.getInstance(context).trackRecommendationClick(scenarioId, modelId, productId, recId)
        } else {
            Logger.D("not recommendation click: %s, %s, %s, %d", productId, recId, scenarioId, modelId)
        }
    }

    /**
     * Every tracked event carries the current notificationId, and map entries are added after it.
     * Failures in the SDK call are logged and swallowed.
     */
    private fun logEvent(event: String, map: Map<String, String>?) {
        runCatching {
            AiquaSdk.getInstance(context)
                .trackEventWithParams(
                    event,
                    JSONObject().apply {
                        put("notificationId", notificationId)
                        map?.forEach { put(it.key, it.value) }
                    }
                )
        }.onFailure { Logger.E(it, "log event failed: %s, %s", event, map) }
    }

    /**
     * Pending layout and timeout tasks are cancelled on every call. The first call posts onError
     * and super.destroy to the main looper, so callers on any thread reach the callback before the
     * WebView is torn down.
     */
    override fun destroy() {
        mainHandler.removeCallbacks(collectLayoutTask)
        mainHandler.removeCallbacks(startTimeoutTask)
        if (destroyed) {
            Logger.D("destroy but already destroyed")
        } else {
            Logger.D("destroy")
            destroyed = true
            mainHandler.post {
                callback?.onError(this, closeReason)
                super.destroy()
            }
        }
    }

    // internal

    private fun hitTestTouch(event: MotionEvent): Boolean {
        // Both sides are compared as fractions of their own size, so view pixels and CSS pixels
        // need not match. A touch at x=540 in a 1080-pixel view gives 0.5, which hits a rectangle
        // spanning 100 to 300 in a 400-wide viewport (0.25 to 0.75).
        val touchXPercent = event.x / width.toFloat()
        val touchYPercent = event.y / height.toFloat()
        // The rectangles are copied under the lock, so the loop runs without holding it while the
        // bridge may rewrite the lists.
        val rects = mutableListOf<RectF>().apply {
            synchronized(regionRects) {
                addAll(regionRects)
                addAll(presentationRects)
            }
        }
        rects.forEach { rect ->
            val dstLeft = rect.left / viewportWidth.toFloat()
            val dstTop = rect.top / viewportHeight.toFloat()
            val dstRight = rect.right / viewportWidth.toFloat()
            val dstBottom = rect.bottom / viewportHeight.toFloat()
            // The edges are inclusive, so a touch exactly on a border counts as a hit.
            if ((dstLeft <= touchXPercent && touchXPercent <= dstRight) &&
                (dstTop <= touchYPercent && touchYPercent <= dstBottom)
            ) {
                Logger.D(
                    "touch: %.2f, %.2f, [%.2f,%.2f,%.2f,%.2f], %.2fx%.2f, %dx%d",
                    touchXPercent, touchYPercent, dstLeft, dstTop, dstRight, dstBottom,
                    event.x, event.y, width, height
                )
                return true
            }
        }
        Logger.D(
            "touch (ignore): %.2f, %.2f, %.2fx%.2f, %dx%d",
            touchXPercent, touchYPercent, event.x, event.y, width, height
        )
        return false
    }

    /**
     * The hit decision is made once on ACTION_DOWN and holds for the whole gesture. Returning
     * false for a missed touch refuses the gesture, so the touch can reach whatever lies beneath
     * this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (hasOverlay) return super.onTouchEvent(event)

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> touchHit = hitTestTouch(event)
            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> if (touchHit) {
                touchHit = false
                return super.onTouchEvent(event)
            }
        }
        return if (touchHit) super.onTouchEvent(event) else false
    }

    private var touchHit = false

    // public

    fun matchesCreativeStudio(notificationId: Long, creativeStudio: CreativeStudio): Boolean {
        // Uses CreativeStudio equality, not identity, so an equal object passed again counts as
        // already loaded.
        return notificationId == this.notificationId && creativeStudio == this.creativeStudio
    }

    /**
     * Returns false when the same notification and creative are already loaded or the host cannot
     * be parsed; otherwise it resets state, arms the ten-second start timeout and loads the page.
     */
    fun load(notificationId: Long, creativeStudio: CreativeStudio, host: String): Boolean {
        if (matchesCreativeStudio(notificationId, creativeStudio)) {
            Logger.D("load but loaded: %s, %s, %s", this.notificationId, this.creativeStudio, host)
            return false
        }
        runCatching { Uri.parse(host) }
            .onFailure {
                Logger.E(it, "load but invalid host: %s, %s, %s", this.notificationId, this.creativeStudio, host)
                // A non-local return from load itself, so nothing below runs for an unparseable
                // host.
                return false
            }
            .onSuccess { currentUri = it }

        mainHandler.removeCallbacks(collectLayoutTask)
        mainHandler.removeCallbacks(startTimeoutTask)

        val httpsHost = if (host.startsWith("https://")) {
            host
        } else if (host.startsWith("http://")) {
            host.replace("http://", "https://")
        } else {
            "https://$host"
        }
        // Form-encodes the version and then turns it into percent-encoding. For example, "1.2
        // (beta)" encodes to "1.2+%28beta%29" and ends up as "1.2%20(beta)".
        val aiquaVersion = URLEncoder.encode(creativeStudio.version, StandardCharsets.UTF_8.toString())
            .replace("+", "%20")
            .replace("%21", "!")
            .replace("%27", "'")
            .replace("%28", "(")
            .replace("%29", ")")
            .replace("%7E", "~")
        Logger.D(
            "load: %s, %s, %s -> %s, %s -> %s",
            notificationId, creativeStudio, host, httpsHost, creativeStudio.version, aiquaVersion
        )

        this.notificationId = notificationId
        this.creativeStudio = creativeStudio
        this.closeReason = null
        this.loadedUrl = httpsHost
        // Overwrites the value set above with the https form, so host comparisons use the
        // rewritten URL.
        this.currentUri = Uri.parse(httpsHost)

        // Unless dispatchStart removes it within 10000 ms, startTimeoutTask logs a failure and
        // destroys the view.
        mainHandler.postDelayed(startTimeoutTask, 10000)
        // The https host is the base URL, so the page and the inline scripts run with that origin
        // and the relative behaviour of live.js matches the host.
        loadDataWithBaseURL(
            httpsHost,
            htmlTemplate
                .replace("<host>", httpsHost)
                .replace("<interactionId>", creativeStudio.interactionId)
                .replace("<version>", aiquaVersion),
            "text/html; charset=utf-8", "UTF-8", null
        )
        return true
    }

    private var loadedUrl: String? = null

    /**
     * Sets closeReason before destroy, so Callback.onError receives "giosg_timed_out".
     */
    private val startTimeoutTask = Runnable {
        Logger.D("giosg start timeout: %s, %s", loadedUrl, creativeStudio)
        logEvent("qg_inapp_failed", mapOf("reason" to "giosg_timed_out", "giosgJsUrl" to (loadedUrl ?: "")))
        closeReason = "giosg_timed_out"
        destroy()
    }

    // event

    private fun dispatchReady(event: JSONObject) {
        Logger.D("giosg ready: %s", event)
        mainHandler.post {
            // The layout script must be evaluated before pageReady becomes true, or a size change
            // could call collectCampaignLayout before it exists.
            evaluateJavascript(collectLayoutScript, null)
            pageReady = true
            callback?.onReady(this)
        }
    }

    /**
     * Called on start, on a view change and on a size change once the page is ready.
     */
    private fun scheduleCollectLayout() {
        // drop pending runs before rescheduling
        mainHandler.removeCallbacks(collectLayoutTask)
        // once immediately
        mainHandler.post(collectLayoutTask)
        // and once after one second
        mainHandler.postDelayed(collectLayoutTask, 1000)
    }

    private fun dispatchStart(event: JSONObject) {
        Logger.D("giosg start: %s", event)
        // Reaching start in time cancels the timeout that load armed.
        mainHandler.removeCallbacks(startTimeoutTask)
        scheduleCollectLayout()
        if (callback != null) mainHandler.post { callback?.onStart(this) }
    }

    private fun dispatchExit(event: JSONObject) {
        Logger.D("giosg exit: %s", event)
        // Destroy runs with whatever closeReason holds, which is normally null here, so onError
        // then receives null.
        mainHandler.post {
            destroy()
        }
    }

    private fun dispatchChangeView(event: JSONObject) {
        Logger.D("giosg change view: %s", event)
        scheduleCollectLayout()
        if (callback != null) mainHandler.post { callback?.onViewChanged(this@GiosgWebView) }
    }

    private fun dispatchForm(event: JSONObject) {
        Logger.D("giosg form: %s", event)
        // Runs on the bridge thread. It stores the lead time and notification, marks the click
        // time and logs a lead-gen event.
        val now = Calendar.getInstance().time
        val sdk = AiquaSdk.getInstance(context)
        val iso8601 = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", Locale.US)
                .format(now)
        } else {
            // Before API 24 the XXX pattern is unavailable, so the "Z" offset is split by hand:
            // "+0900" becomes "+09" and "00", joined as "+09:00".
            val tz = run {
                SimpleDateFormat("Z", Locale.US)
                    .format(now)
                    .run { "${subSequence(0, 3)}:${subSequence(3, length)}" }
            }
            SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS", Locale.US)
                .format(now)
                .plus(tz)
        }
        sdk.putParam("qg_lead_gen_datetime", iso8601)
        AiquaSdk.getInstance(context).putParam("qg_lead_gen_notification_id", notificationId)
        SdkUtils.setLastClickNotificationTime(context, notificationId)
        logEvent("qg_inapp_lead_gen", mapOf("leadType" to "creativeStudio"))
    }

    private fun dispatchClick(event: JSONObject) {
        // Posted so that click handling and its logging run on the main looper.
        mainHandler.post { handleClickEvent(event, this@GiosgWebView) }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        Logger.D("detached: %s", context)
        // After detach, a MutableContextWrapper points to the application context instead of its
        // previous base, and later startActivity calls go through that context.
        if (context is MutableContextWrapper) {
            (context as MutableContextWrapper).setBaseContext(context.applicationContext)
        }
    }

    /**
     * Handles at most one action per event. The first entry with an allowed type and a non-empty,
     * parseable targetUrl records the click time, logs qg_inapp_clicked with elementLabel and
     * returns from the method.
     */
    private fun handleClickEvent(json: JSONObject, view: GiosgWebView) {
        runCatching {
            val urlActions = json.optJSONArray("urlActions")
            if (urlActions != null && urlActions.length() > 0) {
                for (index in 0 until urlActions.length()) {
                    val urlAction = urlActions.optJSONObject(index)
                    val type = urlAction?.optString("type")?.lowercase(Locale.ROOT)
                    val targetUrl = runCatching {
                        val url = urlAction?.optString("targetUrl")
                        if (url.isNullOrEmpty()) null
                        else Uri.parse(url)
                    }.onFailure {
                        Logger.E(it, "parse target url failed: %s", urlAction)
                    }.getOrNull()
                    // If recording or logging throws, the error is logged and the loop moves on to
                    // the next action.
                    if (targetUrl != null && allowedActions.contains(type)) {
                        Logger.D("giosg click: %d, %s, %s, %s", view.notificationId, targetUrl, urlAction, json)
                        runCatching {
                            SdkUtils.setLastClickNotificationTime(view.context, view.notificationId)
                            view.logEvent("qg_inapp_clicked", mapOf("callToActionText" to json.optString("elementLabel")))
                            return
                        }.onFailure { Logger.E(it, "handle url override failed: %s", targetUrl) }
                    }
                }
            }
        }.onFailure { Logger.E(it, "handle click event failed: %s", json) }
        // Reached when there are no urlActions, none qualify, or the outer block failed.
        Logger.D("giosg click (not handle): %s", json)
    }
}
