/*
 * Links cached campaign data to badge controllers and forwards screen and config events to them.
 * Each call loads the campaign from the cache and reuses the controller stored for its element id.
 * If none is stored, it creates one when the campaign yields a strategy, then calls the matching
 * controller method. Page types added earlier decide whether a new campaign starts idle.
 * handleAttributes saves incoming attributes and the closed state into the cache before showing
 * anything.
 */
package cymenia.ui

import android.content.Context
import app.campaign.CymeNiaCampaign
import app.campaign.CampaignAttributes
import java.lang.ref.WeakReference
import java.util.Observable
import java.util.Observer
import serializer.JsonSerializer

class CampaignManager(private val cacheStorage: CampaignCache, private val socket: SocketClient) : Observer {

    /**
     * Created on first access through the delegated pageTypes property. A LinkedHashSet keeps
     * insertion order and drops duplicates.
     */
    private val lazyPageTypes = lazy { LinkedHashSet<PageType>() }
    /**
     * One controller per campaign element id. releaseAll resets controllers but never removes them
     * from this map.
     */
    private val sessions = HashMap<Int, CymeNiaBadgeController>()

    private fun resolveSession(): CymeNiaBadgeController? {
        // Returns null when the cache holds no campaign, which turns every public call into a
        // no-op.
        val campaign = CymeNiaCampaign.FACTORY.fromCache(cacheStorage) ?: return null

        if (this.sessions.get(campaign.getElementId()) != null) {
            return this.sessions.get(campaign.getElementId())
        }

        val strategy = campaign.createStrategy()
        if (strategy != null) {
            val containsDefault = this.containsDefaultPageType()
            // Only newly created controllers get this. A campaign created after a product or cart
            // page type was added starts in IdleState.
            if (containsDefault) {
                campaign.setState(BadgeState.IdleState)
            }
            val badge = CymeNiaBadgeController(this.cacheStorage, this.socket, campaign)
            this.sessions.put(campaign.getElementId(), badge)
            return badge
        } else {
            return null
        }
    }

    private val pageTypes: MutableSet<PageType> by lazyPageTypes

    private fun containsDefaultPageType(): Boolean {
        return arrayOf(PageType.ProductPage, PageType.CartPage).any { pageTypes.contains(it) }
    }

    fun start(context: Context) {
        resolveSession()?.resetBadge(context)
    }

    fun stop(context: Context) {
        resolveSession()?.dismissBadge(context)
    }

    fun handleAttributes(contextReference: WeakReference<Context?>?, pageTypes: ArrayList<PageType>, attributes: CampaignAttributes) {
        // Runs only when the pages include neither product nor cart and the cached state is
        // HiddenState. Writing ClosedState means later calls skip saving until the state changes
        // again.
        if (!pageTypes.contains(PageType.ProductPage) && !pageTypes.contains(PageType.CartPage) && this.cacheStorage.getCampaignState() == BadgeState.HiddenState) {

            this.cacheStorage.writeString("cymeNiaCampaignAttributes", JsonSerializer.serialize(attributes))
            this.cacheStorage.setCampaignState(BadgeState.ClosedState)

            // Home pages save the attributes but show nothing.
            if (pageTypes.contains(PageType.HomePage)) return

            contextReference?.get()?.let {
                showCampaign(it, pageTypes)
            }
        }
    }

    fun setDelaySeconds(second: Int) {
        // Seconds become milliseconds, e.g. 5 becomes 5000.
        resolveSession()?.setRefreshInterval(second * 1e3.toLong())
    }

    fun showCampaign(context: Context, pageTypes: ArrayList<PageType>) {
        resolveSession()?.onPagesChanged(context, pageTypes)
    }

    fun addPageTypes(pageTypes: ArrayList<PageType>) {
        this.pageTypes.addAll(pageTypes)
    }

    fun releaseAll(context: Context) {
        this.sessions.forEach { (_, value) ->
            value.onCampaignReset(context)
        }
    }

    override fun update(o: Observable, arg: Any?) {
        val session = resolveSession()
        // The cast means this observer has to be registered on an ObservableState instance.
        session?.updateBadgeConfig(o as ObservableState)
    }
}
