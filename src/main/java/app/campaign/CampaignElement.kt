/*
 * Element fields that anyone can read but only this class can set; all start as null.
 */
package app.campaign

class CampaignElement {
    var id: String? = null
        private set
    var label: String? = null
        private set
    var url: String? = null
        private set
    var weight: Double? = null
        private set
    var position: Int? = null
        private set
}
