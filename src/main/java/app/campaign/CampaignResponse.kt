/*
 * Response fields with public getters and private setters, all null until set; elements holds
 * CampaignElement entries.
 */
package app.campaign

class CampaignResponse {
    var name: String? = null
        private set
    var type: String? = null
        private set
    var tags: ArrayList<String>? = null
        private set
    var priority: Int? = null
        private set
    var score: Double? = null
        private set
    var elements: ArrayList<CampaignElement>? = null
        private set
    var label: String? = null
        private set
}
