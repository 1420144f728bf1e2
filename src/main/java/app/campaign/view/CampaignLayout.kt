package app.campaign.view

import cymenia.ui.BadgeState
import cymenia.ui.ObservableState
import cymenia.ui.R
import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.webkit.WebViewClient
import android.widget.RelativeLayout
import android.widget.Toast
import app.campaign.CymeNiaCampaign
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * A RelativeLayout for displaying the coupon badge and the coupon campaign.
 *
 * The CampaignLayout class manages the inner view of coupon badge's and coupon campaign
 * and their state like visibility, show badge or promo view.. etc.
 *
 * @constructor Creates a CampaignLayout instance with specified context, campaign data,
 * and campaign event listener.
 */
@SuppressLint("ViewConstructor")
@Instrumented
class CampaignLayout(
    context: Context,
    private val campaignData: CymeNiaCampaign,
    private val campaignEventListener: CampaignEventListener
) : RelativeLayout(context), CampaignWebView.WebViewListener {
    /**
     * The badge icon showing the countdown or present text.
     */
    private val badgeIcon by lazy { BadgeIcon(context) }

    /**
     * A flag indicating whether the coupon badge is being shown.
     */
    private var badgeRequested = false

    /**
     * The coupon code for the campaign.
     */
    private var couponCode: String

    /**
     * WebView used to display the coupon campaign.
     */
    private var webView: CampaignWebView

    /**
     * Text view for closing the coupon campaign.
     */
    private var closeButton: AnimatedTextView

    /**
     * Gets the current coroutine job for countdown.
     */
    var job: Job? = null
        private set

    /**
     * With no coupon code, nothing is copied and no toast is shown. Only a debug log is written.
     */
    override fun onCopyCode() {
        if (couponCode.isEmpty()) {
            LogInstrumentation.d("CampaignLayout", "No Coupon Code")
            return
        }
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("cymeNiaCouponCode", couponCode))
        Toast.makeText(context, context.getString(R.string.copied_message), Toast.LENGTH_SHORT).show()
    }

    override fun showWebContent() {
        webView.visibility = VISIBLE
        closeButton.visibility = VISIBLE
    }

    override fun onCampaignEvent(eventName: String) {
        campaignEventListener.onInteraction(eventName)
    }

    /**
     * The listener is told first. Then the web view is hidden and the badge shown.
     */
    override fun onClose() {
        campaignEventListener.onClose(context)
        showBadgeAndNotify()
    }

    /**
     * Stops only the countdown. Badge and web view visibility stay as they are.
     */
    fun cancelJob() {
        job?.cancel()
    }

    /**
     * The position setter moves the badge only when the position actually differs.
     */
    fun applyBadgeConfiguration(badgeConfiguration: ObservableState) {
        if (badgeConfiguration.isEnabled) badgeIcon.visibility = VISIBLE
        else badgeIcon.visibility = GONE
        badgeIcon.badgePositionOverride = badgeConfiguration.position
    }

    /**
     * Shows the coupon badge and notifies the listener.
     */
    private fun showBadgeAndNotify() {
        // onBadgeShown fires even when startCountdown ends up hiding the layout because of the
        // campaign state.
        updateVisibility(true, false)
        campaignEventListener.onBadgeShown()
    }

    /**
     * Hides the coupon badge.
     */
    private fun hideBadge() {
        // Cancelled before hiding, so the coroutine stops updating a badge that is no longer
        // visible.
        job?.cancel()
        badgeIcon.visibility = GONE
    }

    private fun hideWebView() {
        webView.visibility = GONE
        closeButton.visibility = GONE
        // Removes the dim backdrop set by loadHtml and stops the layout from taking touches.
        setBackgroundColor(Color.TRANSPARENT)
        setClickable(false)
    }

    /**
     * Reapplies the shared stored position, so this badge appears where the last badge was saved.
     */
    private fun syncBadgePosition() {
        val position = badgeIcon.getBadgeIconPosition()
        badgeIcon.setPosition(position)
    }

    /**
     * Shows the badge and, depending on the campaign state, runs the countdown,
     * shows the present text or hides everything.
     */
    private fun startCountdown() {
        syncBadgePosition()
        badgeIcon.visibility = VISIBLE
        val state = campaignData.state
        val isShowing = state == BadgeState.OfferState || state == BadgeState.ShowingState
        when {
            // The countdown runs only in OfferState or ShowingState, and only if badgeRequested is
            // set.
            isShowing && badgeRequested ->
                job = GlobalScope.launch(Dispatchers.Main) {
                    val endTime = campaignData.offerEndTime
                    var remaining: Long
                    // Remaining time is recomputed from the clock each tick, so delay drift does
                    // not accumulate. For example, 2500 ms left shows 2 seconds.
                    while ((endTime - System.currentTimeMillis()).also { remaining = it } > 0) {
                        val updatedState = campaignData.state
                        // Leaving the showing states ends the loop with time still left, so
                        // onCountdownEnd is not called.
                        if (updatedState != BadgeState.ShowingState && updatedState != BadgeState.OfferState) break
                        badgeIcon.updateCountdown(remaining)

                        delay(1000L)
                    }
                    // Only a countdown that actually ran out notifies the listener and hides the
                    // layout.
                    if (remaining <= 0L) {
                        campaignEventListener.onCountdownEnd()
                        updateVisibility(false, false)
                    }
                }

            // Other known states show the present text instead of a countdown.
            state == BadgeState.OfferState ||
                    state == BadgeState.ShowingState ||
                    state == BadgeState.DoneState ||
                    state == BadgeState.PresentState -> { badgeIcon.text.text = badgeIcon.presentText }

            else -> updateVisibility(false, false)
        }
    }

    /**
     * Loads the HTML coupon campaign.
     */
    private fun loadHtml() {
        val html = campaignData.buildHtml()
        // An empty base URL is passed, so the page has no real origin to resolve relative links
        // against.
        webView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "")
        setBackgroundColor(Color.BLACK)
        // Alpha 128 of 255 gives a roughly half-transparent black backdrop. Being clickable keeps
        // touches from reaching views beneath.
        background.alpha = 128
        setClickable(true)
    }

    /**
     * Updates the visibility of webview or badge.
     */
    fun updateVisibility(showBadge: Boolean, showWebView: Boolean) {
        // Hiding both saves the badge position and then hides the whole layout.
        if (!showBadge && !showWebView) {
            badgeIcon.saveBadgePosition()
            visibility = GONE
        }

        badgeRequested = showBadge
        if (showBadge) {
            startCountdown()
        } else
            hideBadge()

        if (showWebView) {
            loadHtml()
        } else {
            hideWebView()
        }
    }

    /**
     * Interface for campaign events.
     */
    interface CampaignEventListener {
        /**
         * Triggered when a user interaction occurs within the campaign WebView.
         *
         * @param interactionEventName The name of the interaction event
         */
        fun onInteraction(interactionEventName: String)

        /**
         * Called when the countdown timer reaches zero.
         */
        fun onCountdownEnd()

        /**
         * Triggered when the campaign is closed.
         *
         * @param context The Android Context from which the close action originated
         */
        fun onClose(context: Context)

        /**
         * Called when the badge UI is successfully displayed and visible to the user.
         */
        fun onBadgeShown()
    }

    /**
     * Initialize UI elements
     */
    init {
        // Read once here, so later config changes do not reach onCopyCode.
        couponCode = campaignData.campaignConfig.couponCode
        /**
         * Container used to display the webView and text view.
         */
        val contentView = this
        contentView.id = R.id.campaign_layout
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        contentView.layoutParams = layoutParams

        closeButton = AnimatedTextView(context).apply {
            id = R.id.close_button_id
            text = context.getString(R.string.close)
            val lp = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            // setMargins takes raw pixels, so this is 16 px on every side whatever the density.
            lp.setMargins(16, 16, 16, 16)
            this.layoutParams = lp
            setOnClickListener {
            }
            visibility = GONE
        }
        contentView.addView(badgeIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Raises the badge above the web view, which is added later and would otherwise draw on
        // top.
        if (Build.VERSION.SDK_INT >= 23) badgeIcon.z = 1f
        contentView.addView(closeButton)
        /**
         * Web view to display the coupon campaign.
         */
        webView = CampaignWebView(context, this)
        // Setting a WebViewClient keeps link navigation inside this WebView instead of handing it
        // to a browser.
        webView.webViewClient = WebViewClient()
        // Reuses the same MATCH_PARENT params object that was set on this layout.
        contentView.addView(webView, layoutParams)
    }

    companion object
}
