/*
 * Runs a campaign and analytics client for an Android app. One process-wide instance is configured
 * once with an application and API key, then follows each screen or WebView page the host
 * registers. Starting a page stores the context weakly, caches its hashCode as the current page
 * and stamps a start time. Socket connection callbacks then send an init handshake, whose reply
 * ids are cached and returned to the web page. Campaigns that arrive while the page context is
 * fresh go to the campaign manager on the main thread, and configure must run first because most
 * dependencies are lateinit.
 */
package com.minevel

import cymenia.ui.ActivityVisibilityTracker
import cymenia.ui.BadgeConfigHolder
import cymenia.ui.BehaviorLogger
import cymenia.ui.CampaignCache
import cymenia.ui.CampaignManager
import cymenia.ui.CrashReporter
import cymenia.ui.DataCollectionConfig
import cymenia.PageAttributes
import cymenia.ui.PageType
import cymenia.ui.RequestManager
import cymenia.ui.SocketClient
import cymenia.ui.StoreEvent
import cymenia.ui.SystemTimer
import cymenia.ui.WebViewBridge
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.WebView
import app.campaign.CampaignAttributes
import app.campaign.CampaignResponse
import app.campaign.InitData
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import app.core.Logger
import java.io.InputStream
import java.io.StringReader
import java.lang.ref.WeakReference
import json.JsonMapper
import org.json.JSONArray
import org.json.JSONObject
import s0.m_2
import u4.a_2

/**
 * Receives socket connection, campaign and reply callbacks as the SocketListener, and page,
 * conversion and emit calls from a WebView as the BridgeListener.
 */
@Instrumented
class CymeNia(private val systemTimer: SystemTimer) : SocketClient.SocketListener, WebViewBridge.BridgeListener {

    /**
     * These three values are only read in onConnect, where they fill an InitData when no
     * web-supplied init data is pending.
     */
    private var loggedIn: Boolean? = null
    private var itemPrice: Float? = null
    private var cartPrice: Float? = null
    private var initCallBackToWeb: a_2? = null
    /**
     * Holds the init data parsed in onPage until onReply clears it; while set, onConnect sends it
     * in place of building a new one.
     */
    private var initDataFromWeb: InitData? = null
    private var pageTypes: ArrayList<PageType>? = null
    /**
     * Start time of the current page context; onReceive drops campaigns measured against it, and
     * stopLogging nulls it.
     */
    private var contextStartAt: Long? = null
    private lateinit var cymeNiaCacheStorage: CampaignCache
    private lateinit var webViewBridge: WebViewBridge
    private lateinit var socket: SocketClient
    private lateinit var behaviorLogger: BehaviorLogger
    private lateinit var activityHandler: ActivityVisibilityTracker
    private lateinit var campaignManager: CampaignManager
    private lateinit var application: Application
    private lateinit var apikey: String
    /**
     * Weak, so the host Activity can be collected; every path that needs a live context returns
     * early once it is gone.
     */
    private var contextReference: WeakReference<Context>? = null

    /**
     * Reading this before configure throws, because campaignManager is lateinit; it keeps
     * whichever manager existed at first access, even after resetCampaignManager.
     */
    val configuration: BadgeConfigHolder by lazy { BadgeConfigHolder(campaignManager) }

    private var dataCollectionEnabled = false

    private lateinit var manifestReader: DataCollectionConfig

    /**
     * Returns an empty string when the context is gone; otherwise it trims each line and joins
     * them with no separator, so lines "  a" and " b" give "ab".
     */
    private fun getStringFromAssetsFile(fileName: String): String {
        val context = contextReference?.get() ?: return ""
        val inputStream: InputStream = context.assets.open(fileName)
            ?: throw RuntimeException("Cannot open file: $fileName")
        val bufferReader = inputStream.bufferedReader()
        val stringBuilder = StringBuilder()
        bufferReader.readLines().forEach {
            stringBuilder.append(it.trim())
        }
        return stringBuilder.toString()
    }

    private fun isMock(): Boolean {
        return false
    }

    /**
     * In the non-mock path the request is queued on requestManager; on success the body is cached
     * under cymeNiaCampaign, and on failure it is only logged, leaving any earlier cached value in
     * place.
     */
    private fun fetchCampaign(apiKey: String) {
        if (isMock()) {
            cymeNiaCacheStorage.writeString("cymeNiaCampaign", getStringFromAssetsFile("campaign.json"))
        } else {
            requestManager.add(
                m_2(
                    0,
                    "https://f1.campaign-api.example/api/v1/$apiKey/campaign.json",
                    { campaign -> cymeNiaCacheStorage.writeString("cymeNiaCampaign", campaign) },
                    { LogInstrumentation.e("AID", "Fetch campaign.json failed!", it) }
                )
            )
        }
    }

    /**
     * Same flow as fetchCampaign, but the body is cached under cymeNiaConfig.
     */
    private fun fetchConfig(apiKey: String) {
        if (isMock()) {
            cymeNiaCacheStorage.writeString("cymeNiaConfig", getStringFromAssetsFile("config.json"))
        } else {
            requestManager.add(
                m_2(
                    0,
                    "https://f1.campaign-api.example/api/v1/$apiKey/config.json",
                    { config -> cymeNiaCacheStorage.writeString("cymeNiaConfig", config) },
                    { LogInstrumentation.e("AID", "Fetch config.json failed!", it) }
                )
            )
        }
    }

    private lateinit var requestManager: RequestManager

    /**
     * The stored user choice overrides the manifest default. With the manifest enabled, a stored
     * null or true gives true and a stored false gives false; with it disabled, only a stored true
     * gives true.
     */
    private fun getDataCollectionEnabled(): Boolean {
        val aprDataCollection = cymeNiaCacheStorage.readBoolean("aprDataCollection")
        return if (manifestReader.isDataCollectionEnabled) {
            aprDataCollection == null || aprDataCollection
        } else {
            aprDataCollection == true
        }
    }

    internal val cacheStorage: CampaignCache
        get() = cymeNiaCacheStorage

    private lateinit var mainHandler: Handler

    /**
     * Builds the real dependency graph and passes it to the internal overload. The same socket is
     * shared by the behavior logger, the campaign manager and this object, and the bridge reports
     * back to this instance.
     */
    fun configure(application: Application, apikey: String) {
        // Initialize storage and external dependencies
        val cacheStorage = CampaignCache(application)
        val requestManager = RequestManager.getInstance(application)
        val socket = SocketClient(apikey)

        val behavior = BehaviorLogger(systemTimer, socket)

        val cymeNiaActivityHandler = ActivityVisibilityTracker(behavior)
        val campaignManager = CampaignManager(cacheStorage, socket)

        val cymeNiaExceptionHandler = CrashReporter(application, apikey, cacheStorage, requestManager)
        val manifestReader = DataCollectionConfig(application)
        val bridge = WebViewBridge(this)

        // Call internal configuration function with all dependencies
        configure(
            cacheStorage,
            requestManager,
            socket,
            behavior,
            cymeNiaActivityHandler,
            campaignManager,
            cymeNiaExceptionHandler,
            manifestReader,
            bridge,
            application,
            apikey
        )
    }

    fun clearAttributes() {
        cymeNiaCacheStorage.remove("cymeNiaCampaignAttributes")
    }

    fun setOfferCountDownTime(second: Int) {
        campaignManager.setDelaySeconds(second)
    }

    fun setSessionExtendTime(second: Int) {
        cymeNiaCacheStorage.extendExpiry(second)
    }

    /**
     * Separated from the public overload so that prebuilt dependencies can be injected.
     */
    internal fun configure(
        cymeNiaCacheStorage: CampaignCache,
        requestManager: RequestManager,
        socket: SocketClient,
        behaviorLogger: BehaviorLogger,
        activityHandler: ActivityVisibilityTracker,
        campaignManager: CampaignManager,
        exceptionHandler: Thread.UncaughtExceptionHandler,
        manifestReader: DataCollectionConfig,
        webViewBridge: WebViewBridge,
        application: Application,
        apikey: String
    ) {
        this.cymeNiaCacheStorage = cymeNiaCacheStorage
        this.requestManager = requestManager
        this.socket = socket
        this.behaviorLogger = behaviorLogger
        this.activityHandler = activityHandler
        this.campaignManager = campaignManager
        this.manifestReader = manifestReader
        this.webViewBridge = webViewBridge
        this.apikey = apikey
        // This must run after cymeNiaCacheStorage and manifestReader are assigned, because it reads
        // both.
        dataCollectionEnabled = getDataCollectionEnabled()
        this.application = application
        // Lifecycle callbacks are registered on every call, so calling configure twice registers a
        // second tracker.
        this.application.registerActivityLifecycleCallbacks(this.activityHandler)

        // Replaces the process-wide default handler for all threads, not just this component's.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)

        Logger.logger = Logger.ConsoleLogger()
    }

    /**
     * Maps response fields onto purchase keys: name to id, type to name, priority to item_count,
     * score to price and label to currency. Null elements or tags give empty arrays.
     */
    fun log(conversion: CampaignResponse) {
        if (!dataCollectionEnabled) {
            return
        }

        val items = JSONArray()
        conversion.elements?.forEach {
            // Per element, label goes to name, weight to price and position to count.
            items.put(JSONObject().put("id", it.id).put("name", it.label).put("url", it.url).put("price", it.weight).put("count", it.position))
        }

        val couponCodes = JSONArray().apply {
            conversion.tags?.forEach {
                this.put(it)
            }
        }

        val purchase = JSONObject()
            .put("id", conversion.name)
            .put("name", conversion.type)
            .put("coupon_codes", couponCodes)
            .put("item_count", conversion.priority)
            .put("price", conversion.score)
            .put("currency", conversion.label)
            .put("items", items)
        socket.queueConversion(purchase)
    }


    /**
     * Tags the attributes with the cached usid before the same checks onReceive applies.
     */
    fun onCampaignReceived(attributes: CampaignAttributes) {
         attributes.receivedSid = cymeNiaCacheStorage.readString("cymeNiaUsid")
        onReceive(attributes)
    }

    override fun onConnect() {
        // The handshake runs only while a page context from startLogging with PageAttributes or
        // from onPage is active, since stopLogging clears pageTypes.
        if (pageTypes == null) {
            return
        }

        // The cached sid is reused only when the live context's hashCode matches the stored
        // current page; a different screen sends null, which lets the server issue a new one.
        val context = this.contextReference?.get() ?: return

        val uuid = cymeNiaCacheStorage.readString("cymeNiaUuid")
        val usid = cymeNiaCacheStorage.readString("cymeNiaUsid")
        val contextId = cymeNiaCacheStorage.readInt("cymeNiaCurrentPage")
        val sid = if (context.hashCode() == contextId) {
            cymeNiaCacheStorage.readString("cymeNiaSid")
        } else null

        val initData = initDataFromWeb
        // Web-supplied init data is updated in place with the cached ids; otherwise one is built
        // from the page types set by startLogging.
        val initData2User = if (initData != null) {
            initData.uuid = uuid
            initData.usid = usid
            initData.sid = sid
            initData
        } else {
            InitData(uuid, usid, sid, pageTypes!!, loggedIn, itemPrice, cartPrice)
        }
        socket.sendInit(initData2User, this)
    }
    /**
     * Parses the bridge's JSON string into a CampaignResponse and logs it under the same
     * data-collection check.
     */
    override fun onConversion(attr: String) {
        val purchase = JsonMapper.parse(StringReader(attr), CampaignResponse::class)
        log(purchase)
    }

    override fun onEmit(event: String, arg: Any?, ack: a_2?) {
        socket.emitEvent(event, arg, ack)
    }

    /**
     * Started by the web page through the bridge. It records the web init data and ack, restarts
     * the page clock, refreshes config and campaign, and drops the current socket connection. Page
     * types are set before the connection is subscribed, so onConnect's null check passes.
     */
    override fun onPage(initDataString: String, ack: a_2?) {
        val context = contextReference?.get() ?: return

        if (!dataCollectionEnabled) {
            return
        }

        initDataFromWeb = InitData.parse(initDataString)
        initCallBackToWeb = ack
        contextStartAt = systemTimer.now()
        fetchConfig(apikey)
        fetchCampaign(apikey)
        socket.disconnect()
        val pageTypes = initDataFromWeb!!.pageTypes
        this.pageTypes = pageTypes
        campaignManager.addPageTypes(pageTypes)
        // Campaigns are shown only when the context is an Activity, and on its UI thread.
        if (context is Activity) {
            context.runOnUiThread {
                campaignManager.showCampaign(context, pageTypes)
            }
        }
        socket.subscribeConnection(this)
        socket.subscribeCampaign(this)
    }

    /**
     * Needs collection enabled, page types and a start time. Posting to a main-looper handler
     * moves handleAttributes off the socket callback thread.
     */
    override fun onReceive(attributes: CampaignAttributes) {
        if (!dataCollectionEnabled) {
            return
        }
        if (pageTypes == null) {
            return
        }
        val enableStartAt = contextStartAt ?: return

        // Drop campaigns that arrive too long after the page context started
        val now = systemTimer.now()
        // Start times older than 180000 timer units are dropped: a start of 1000 with now at
        // 181001 returns, and with now at 181000 it proceeds.
        if (enableStartAt < now - 180000) {
            return
        }

        // The handler is created lazily on first use, so it is not built until a campaign passes
        // the checks.
        if (!::mainHandler.isInitialized) {
            mainHandler = Handler(Looper.getMainLooper())
        }
        attributes.receivedSid = cymeNiaCacheStorage.readString("cymeNiaUsid")

        mainHandler.post { campaignManager.handleAttributes(contextReference, pageTypes!!, attributes) }
    }


    /**
     * A missing key makes get throw a JSONException, and a non-string value fails the cast, both
     * before anything is cached.
     */
    override fun onReply(reply: JSONObject) {
        val u = reply.get("uuid") as String
        LogInstrumentation.d("AIDConnectivity / UUID ", u)
        val uu = reply.get("usid") as String
        LogInstrumentation.d("AIDConnectivity / USID", uu)
        val uuu = reply.get("sid") as String
        LogInstrumentation.d("AIDConnectivity / SID", uuu)
        // Only the uuid write passes an extra 31536000 argument; usid and sid use the cache's
        // default.
        cymeNiaCacheStorage.writeString("cymeNiaUuid", reply.get("uuid") as String, 31536000)
        cymeNiaCacheStorage.writeString("cymeNiaUsid", reply.get("usid") as String)
        cymeNiaCacheStorage.writeString("cymeNiaSid", reply.get("sid") as String)

        // callback webview onboarded
        initCallBackToWeb?.a(reply)
        initCallBackToWeb = null
        initDataFromWeb = null
    }

    fun resetCampaignManager() {
        // Replaces the manager without stopping the old one; the configuration property may still
        // hold the previous instance.
        campaignManager = CampaignManager(cymeNiaCacheStorage, socket)
    }

    fun resetSessionState() {
        val context = contextReference?.get() ?: return
        campaignManager.stop(context)
        cymeNiaCacheStorage.clearSession()
    }

    /**
     * The choice is persisted so getDataCollectionEnabled honours it on the next configure.
     * Disabling disconnects and stops campaigns, but enabling does not reconnect.
     */
    fun setDataCollection(enabled: Boolean) {
        dataCollectionEnabled = enabled
        cymeNiaCacheStorage.writeBoolean("aprDataCollection", enabled, 31536000)
        if (!enabled) {
            socket.disconnect()
            val context = contextReference?.get() ?: return
            campaignManager.stop(context)
        }
    }

    /**
     * Sets no start time or page types; those come from onPage once the attached bridge reports
     * the page.
     */
    fun startLogging(context: Context?, webView: WebView) {
        if (!dataCollectionEnabled) {
            return
        }
        if (context == null) {
            return
        }
        this.contextReference = WeakReference(context)
        cymeNiaCacheStorage.writeInt("cymeNiaCurrentPage", context.hashCode())

        // Attach WebView bridge
        webViewBridge.attach(webView)
    }

    /**
     * Tears down only when this context is the stored current page, so a late stop from a previous
     * screen cannot clear a newer one.
     */
    fun stopLogging(context: Context?) {
        if (!dataCollectionEnabled) {
            return
        }
        if (context == null) {
            return
        }
        val hashCode = context.hashCode()
        val currentHashCode = cymeNiaCacheStorage.readInt("cymeNiaCurrentPage")
        if (currentHashCode == null || hashCode != currentHashCode) {
            return
        }
        contextStartAt = null
        contextReference = null
        pageTypes = null
        behaviorLogger.stopTimer()
        socket.disconnect()
        // -1 marks that no page is current, so a later stop with any context returns early.
        cymeNiaCacheStorage.writeInt("cymeNiaCurrentPage", -1)

        campaignManager.start(context)
    }

    fun startLogging(context: Context?, attributes: PageAttributes) {
        startLogging(context, null, attributes)
    }

    private fun extractPageTypes(attributes: PageAttributes): ArrayList<PageType> {
        return attributes.extractPageTypes()
    }

    /**
     * scrollView may be null; the behavior timer's output is sent as behavior events over the
     * socket until stopLogging stops it.
     */
    fun startLogging(context: Context?, scrollView: View?, attributes: PageAttributes) {
        if (!dataCollectionEnabled) {
            return
        }
        if (context == null) {
            return
        }

        val cymeNiaPageTypes = extractPageTypes(attributes)
        contextStartAt = systemTimer.now()
        contextReference = WeakReference(context)
        cymeNiaCacheStorage.writeInt("cymeNiaCurrentPage", context.hashCode())
        pageTypes = cymeNiaPageTypes
        behaviorLogger.startTimer(scrollView, attributes) {
            socket.sendEvent("behavior", it)
        }
    }

    /**
     * Needs a live page context. Redeeming a coupon releases all campaigns, adding to cart emits
     * cart_button_click, and other events are ignored.
     */
    fun log(action: StoreEvent) {
        val context = contextReference?.get() ?: return
        when (action) {
            StoreEvent.DidRedeemCoupon -> {
                campaignManager.releaseAll(context)
            }

            StoreEvent.DidAddToCart -> {
                socket.emitEvent("cart_button_click", null)
            }

            else -> {}
        }
    }

    companion object {
        @Volatile
        private var INSTANCE: CymeNia? = null

        /**
         * Double-checked locking: the volatile read skips the lock once an instance exists, and
         * the second read inside the lock stops two threads from each creating one.
         */
        @JvmStatic
        fun getInstance(): CymeNia {
            var i = INSTANCE
            if (i == null) {
                synchronized(this) {
                    val systemTimer = SystemTimer()
                    i = INSTANCE
                    if (i == null) {
                        i = CymeNia(systemTimer)
                        INSTANCE = i
                    }
                }
            }
            return i!!
        }
    }
}
