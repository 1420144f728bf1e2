package app.campaign

/**
 * Built from the cached attributes JSON in CymeNiaCampaign.create; its elementId selects the
 * matching config and creative entries.
 */
data class CampaignAttributes(
	var elementId: Int,
	var campaignId: Int,
	var couponCode: String?,
	private var isControl: Boolean?,
	private var receivedSid: String?,
	var policyId: Int?,
	var cronTime: Long,
	var configurationType: String?,
	var scoreThreshold: Double?,
	var phase: String?,
	var incentiveType: String?,
	var incentiveId: Int?,
	var segmentId: Int?,
	var isInformationCampaign: Boolean,
	var campaignArmId: Int?,
	var campaignArmMeta: Any?,
	var modelName: String?,
	var triggers: List<String>
) {

    public fun setIsControl(value: Boolean?) {
	    isControl = value
    }
	public fun setReceivedSid(value: String?) {
		receivedSid = value
	}

}
