/*
 * Holds one element's campaign config; its variables getter always returns null.
 */
package app.campaign

data class CampaignConfig(
    var campaignControlPercent: Int,
    var campaignId: Int,
    var elementId: Int,
    var customCss: String?,
    var templateType: PageType
) {
    val variables: Variables? get() = null
}
