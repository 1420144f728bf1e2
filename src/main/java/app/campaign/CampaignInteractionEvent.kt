/*
 * Pairs a campaign and element with an event name; InteractionType lists the fixed event-name
 * string for each interaction.
 */
package app.campaign

data class CampaignInteractionEvent(
    val campaignId: Int,
    val elementId: Int,
    val eventName: String
) {
    enum class InteractionType(val eventName: String) {
        SHOW_OFFER_VIEW("show_offerview"),
        SHOW_PRESENT_VIEW("show_presentview"),
        CLICK_FILTER("click_filter"),
        CLICK_CLOSE("click_close"),
        CLICK_BADGE("click_badge"),
        TIME_OUT("timeout")
    }
}
