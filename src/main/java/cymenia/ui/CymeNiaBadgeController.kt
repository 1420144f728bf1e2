/*
 * Drives one campaign's on-screen badge from page changes. It asks the campaign's state machine
 * for the next state, stores that state on the campaign data, and then shows or dismisses a badge
 * view in the current window. Badge views are created lazily for each context, attached to the
 * window's content view and held weakly. Callbacks from the view (badge shown, countdown ended,
 * close) move the state forward, send a broadcast or report interaction events over the socket.
 */
package cymenia.ui

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import app.campaign.CymeNiaCampaign
import app.campaign.CampaignInteractionEvent
import campaign.SwitchFlowRules
import app.campaign.view.CampaignLayout
import java.lang.ref.WeakReference
import util.WindowUtils

internal open class CymeNiaBadgeController(
    private val cymeNiaCacheStorage: CampaignCache,
    private val socket: SocketClient,
    private val campaignData: CymeNiaCampaign
) : CampaignLayout.CampaignEventListener {

    // Badge views keyed by the hash code of the context they were attached to
    private val badgeViews = HashMap<Int, WeakReference<CampaignLayout?>>()
    /**
     * Unwrapped once at construction, so a campaign without a state machine makes the constructor
     * throw.
     */
    private val stateMachine = campaignData.stateMachine!!

    /**
     * Returns true at once when no page is one of the campaign's offer pages. Otherwise it is true
     * only if some page is a home, product or cart page, so a matched list holding only custom
     * pages gives false.
     */
    private fun containsSupportedPage(pageTypes: ArrayList<PageType>): Boolean {
        if (!matchesCampaignPages(pageTypes)) {
            return true
        }
        for (pageType in pageTypes) {
            return when (pageType) {
                PageType.HomePage, PageType.ProductPage, PageType.CartPage -> {
                    true
                }
                else -> {
                    continue
                }
            }
        }
        return false
    }

    private fun getOrCreateBadge(context: Context): CampaignLayout {
        // Looks up the view by context hash code; when the weak reference has been cleared, a new
        // view takes over the slot.
        val (key, value) = context.hashCode() to this.badgeViews[context.hashCode()]?.get()
        if (value != null) {
            return value
        }
        val badgeView = CampaignLayout(context, campaignData, this)
        this.badgeViews[key] = WeakReference(badgeView)
        val findViewById = WindowUtils.getWindow(context).decorView.findViewById<ViewGroup>(android.R.id.content)
        findViewById.addView(badgeView)
        return badgeView
    }

    private fun matchesCampaignPages(pageTypes: ArrayList<PageType>): Boolean {
        for (pageType in pageTypes) {
            if (this.campaignData.offers.contains(pageType)) {
                return true
            }
        }
        return false
    }

    private fun updateControl(isControl: Boolean) {
        this.campaignData.attributes.setControl(isControl)
        this.socket.saveCampaign(campaignData.attributes)
    }

    private fun sendInteractionEvent(interactionEventName: String) {
        val event = CampaignInteractionEvent(
            campaignId = this.campaignData.attributes.campaignId,
            elementId = this.campaignData.attributes.elementId,
            interaction = interactionEventName
        )
        this.socket.sendCampaignEvent(event)
    }

    private fun showOfferBadge(context: Context) {
        getOrCreateBadge(context).updateVisibility(true, false)
    }

    private fun showPresentBadge(context: Context) {
        getOrCreateBadge(context).updateVisibility(false, true)
    }

    /**
     * Hidden, Closed, Idle and Ended all dismiss the badge. Offer and Present show the
     * present-style view and send a view event, while Showing and Done show the offer-style view
     * and send no event.
     */
    private fun applyState(context: Context, state: BadgeState) {
        if (state == BadgeState.HiddenState || 
            state == BadgeState.ClosedState || 
            state == BadgeState.IdleState ||
            state == BadgeState.EndedState
        ) {
            dismissBadge(context)
        } else if (state == BadgeState.OfferState) {
            showPresentBadge(context)
            sendInteractionEvent(CampaignInteractionEvent.InteractionType.SHOW_OFFER_VIEW.eventName)
        } else if (state == BadgeState.ShowingState) {
            showOfferBadge(context)
        } else if (state == BadgeState.PresentState) {
            showPresentBadge(context)
            sendInteractionEvent(CampaignInteractionEvent.InteractionType.SHOW_PRESENT_VIEW.eventName)
        } else if (state == BadgeState.DoneState) {
            showOfferBadge(context)
        }
    }

    override fun onInteraction(interactionEventName: String) {
        sendInteractionEvent(interactionEventName)
    }

    override fun onBadgeShown() {
        // The checks run in order. Offer becomes Showing and sets offerEndTime to now plus
        // cacheTtl (for example, 60000 ms later), and Present becomes Done. A single call never
        // takes Offer to Done, because after the first check the state is no longer Present.
        if (this.campaignData.state == BadgeState.OfferState) {
            this.campaignData.state = BadgeState.ShowingState
            this.campaignData.offerEndTime = System.currentTimeMillis() + this.campaignData.cacheTtl
        }
        if (this.campaignData.state == BadgeState.PresentState) {
            this.campaignData.state = BadgeState.DoneState
        }
    }

    override fun onCountdownEnd() {
        this.campaignData.state = BadgeState.IdleState
        sendInteractionEvent(CampaignInteractionEvent.InteractionType.TIME_OUT.eventName)
    }

    override fun onClose(context: Context) {
        // Only campaigns whose state machine is a SwitchFlowRules broadcast the tap, and the
        // broadcast carries the element id.
        if (this.campaignData.stateMachine !is SwitchFlowRules) {
            return
        }
        val intent = Intent()
        intent.putExtra("element_id", this.campaignData.elementId)
        intent.action = "cymenia_offer_tapped"
        context.sendBroadcast(intent)
    }

    fun updateBadgeConfig(badgeConfiguration: ObservableState) {
        for (value in this.badgeViews.values) {
            value.get()?.applyBadgeConfiguration(badgeConfiguration)
        }
    }

    fun resetBadge(context: Context) {
        this.badgeViews[context.hashCode()]?.get()?.cancelJob()
    }

    fun dismissBadge(context: Context) {
        this.badgeViews[context.hashCode()]?.get()?.updateVisibility(false, false)
    }

    fun setRefreshInterval(timeInMS: Long) {
        this.campaignData.cacheTtl = timeInMS
    }

    /**
     * The stored state changes only when the pages are supported and the machine returned a
     * different state, but applyState below uses nextState either way. Entering OfferState saves
     * eligibility as the control flag. The badge is applied only for an ineligible campaign on
     * pages outside its offers; in every other case it is dismissed.
     */
    fun onPagesChanged(context: Context, pageTypes: ArrayList<PageType>) {
        val originalState = this.campaignData.state
        val nextState = this.stateMachine.nextState(originalState, pageTypes)
        if (containsSupportedPage(pageTypes) && originalState != nextState) {
            this.campaignData.state = nextState
        }
        val isEligible = this.campaignData.isEligible()
        if (nextState == BadgeState.OfferState) {
            updateControl(isEligible)
        }
        if (!isEligible && !matchesCampaignPages(pageTypes)) {
            applyState(context, nextState)
        } else {
            dismissBadge(context)
        }
    }

    fun onCampaignReset(context: Context) {
        this.campaignData.state = BadgeState.IdleState
        applyState(context, this.campaignData.state)
    }
}
