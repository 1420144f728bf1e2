/*
 * Creative CSS and views for one element; both have defaults.
 */
package app.campaign

data class CampaignCreative(
	val css: String = "",
	val views: Views = Views()
)
