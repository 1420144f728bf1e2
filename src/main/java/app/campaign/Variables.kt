package app.campaign

/**
 * The type of CampaignConfig.variables, which is always null; no caller uses a member of it.
 */
class Variables
