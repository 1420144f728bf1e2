/*
 * Builds one campaign from three cached JSON blobs and drives its badge display. Factory.create
 * loads the attributes first, then uses their elementId to pick the matching config and creative,
 * and returns null if any piece is missing. Eligibility compares a per-device random percent kept
 * in the cache with a fixed shuffle of 0..99 seeded from the campaign id. The badge state lives in
 * the CampaignCache, and buildHtml picks the creative markup for that state. Offers and
 * eligibility are each computed on first access and reused afterwards.
 */
package app.campaign

import android.annotation.SuppressLint
import cymenia.ui.BadgeState
import cymenia.ui.CampaignCache
import cymenia.ui.PageType
import app.json.JsonMapper
import com.newrelic.agent.android.instrumentation.Instrumented
import com.newrelic.agent.android.instrumentation.LogInstrumentation
import java.io.StringReader
import java.security.SecureRandom
import java.util.LinkedList
import org.json.JSONException
import org.json.JSONObject

class CymeNiaCampaign(
	private val cymeNiaCacheStorage: CampaignCache,
	val attributes: CampaignAttributes,
	val campaignConfig: CampaignConfig,
	private val campaignCreative: CampaignCreative

) {
    /**
     * Same elementId that keyed the config and creative lookups in create.
     */
    val elementId: Int get() = attributes.elementId
    
    /**
     * Zero means unset, and getCacheTtl then falls back to two hours.
     */
    private var cacheTtl: Long = 0
    
    /**
     * Read from the cache on every access, so changes made through updateState show up at once.
     */
    val state: BadgeState get() = cymeNiaCacheStorage.getCampaignState()
    
	/**
	 * Computed on the first isEligible call and kept for this object's lifetime.
	 */
	private val eligibility = lazy { computeEligibility() }
	
	/**
	 * Built on the first getOffers call; later calls reuse the same set.
	 */
	private val offers = lazy { fetchOffers() }

	
	@SuppressLint("TrulyRandom")
	private fun randomPercent(): Int {
		return SecureRandom().nextInt(100)
	}

	/**
	 * Offer and showing states use the offer markup. Present and done states use the present
	 * markup, or an empty string when there is none. Any other state renders nothing.
	 */
	private fun resolveCss(state: BadgeState) : String {
		return when (state) {
			BadgeState.OfferState, BadgeState.ShowingState -> campaignCreative.views.offer
			BadgeState.PresentState, BadgeState.DoneState -> campaignCreative.views.present ?: ""
			else -> {
				""
			}
		}
	}
	
	/**
	 * A control percent of 0 makes nobody eligible. Otherwise the random percent is read from the
	 * cache under a fixed key, or drawn and stored with an expiry if it is absent, so every
	 * campaign using this cache sees the same value.
	 */
	private fun computeEligibility(): Boolean {
		return if (campaignConfig.campaignControlPercent == 0) false else {
			val rd = cymeNiaCacheStorage.getInt("cymeNiaAppRdNum")
				?: run {
					randomPercent().also {
						cymeNiaCacheStorage.writeInt("cymeNiaAppRdNum", it, 31_536_000)
					}
				}
			isInTreatment(campaignConfig.campaignId, campaignConfig.campaignControlPercent, rd)
		}
	}

	/**
	 * Maps each configured offer to an OfferPage; duplicates collapse into one set entry.
	 */
	private fun fetchOffers(): Set<PageType> {
		return campaignConfig.variables!!.offers!!.map { OfferPage(it) }.toSet()
	}
	
	// Xorshift step
	private fun nextRandom(input: Int) : UInt {
		var x = input
		// Shifts act on a signed Int: shl drops high bits and shr copies the sign bit. For
		// example, input 1 gives 8193, then 8193, then 270369.
		x = x xor (x shl 13)
		x = x xor (x shr 17)
		x = x xor (x shl 5)
		return x.toUInt()
	}
	
	/**
	 * Picks controlPercent distinct numbers from 0..99 by indexing a shrinking pool with xorshift
	 * values seeded from campaignId, then reports whether randomNumber is among them. The same
	 * campaign always yields the same set. controlPercent must not exceed the pool's 100 entries.
	 */
	fun isInTreatment(campaignId: Int, controlPercent: Int, randomNumber: Int): Boolean {
		// The mask keeps the value in the unsigned 32-bit range, so the modulo below is never
		// negative.
		var numUnsigned: Long = (nextRandom(campaignId)).toLong() and 0xffffffffL
		val result = LinkedList<Int>()
		val source = LinkedList<Int>()
		// push adds to the front, so the pool runs from 99 down to 0 and index 0 holds 99.
		for (i in 0..99) {
			source.push(i)
		}
		for (i in 0 until controlPercent) {
			// Example: campaignId 1 gives 270369, and 270369 % 100 = 69, which picks the number 30
			// from the descending pool.
			val index = (numUnsigned % source.size).toInt()
			result.push(source[index])
			// Removing the picked entry keeps every chosen number distinct.
			source.removeAt(index)
			// Update num for the next iteration
			numUnsigned = (nextRandom(numUnsigned.toInt())).toLong() and 0xffffffffL
		}
		return result.contains(randomNumber)
	}
	
	/**
	 * Puts the creative CSS and any custom CSS into one style block, and places the markup for the
	 * currently cached state inside zc-plugincontainer; trimIndent strips the shared indentation.
	 */
	fun buildHtml(): String {
		val html = """
                <!DOCTYPE html>
                <html>
                <head>
                <title></title>
                <style>
                ${campaignCreative.css}
                ${campaignConfig.customCss ?: ""}
                </style>
                </head>
                <body>
                <div id="zc-plugincontainer">
                ${resolveCss(state)}
                </div>
                </body>
                </html>
                """
		return html.trimIndent()
	}
	
	/**
	 * Returns the value from setCacheTtl when it is non-zero; otherwise it returns 120 minutes in
	 * milliseconds, 7,200,000, on both paths below.
	 */
	fun getCacheTtl(): Long {
        if(cacheTtl != 0L) return cacheTtl
		try {
            campaignConfig.variables?.checkout
			return 120 * 60 * 1000L
		 } catch (e: JSONException) {
			//Default expiry is 2 hours
			return 120 * 60 * 1000L
		}
	}
	
	/**
	 * Zero when no end time has been stored.
	 */
	fun getOfferEndTime(): Long {
        return cymeNiaCacheStorage.getLong("cymeNiaOfferEndTime") ?: 0L
	}
	
	fun getOffers(): Set<PageType> {
        return offers.value
	}
	
	/**
	 * An unknown template type yields null, so callers must handle having no state machine.
	 */
	fun createStrategy(): CampaignStateMachine? {
        return when (campaignConfig.templateType) {
            TemplateType.STANDARD -> StandardFlowRules()
            TemplateType.ONE_STEP -> OneStepFlowRules()
            TemplateType.UNKNOWN -> null
        }
	}

	/**
	 * The first call may read or write the cached random percent; later calls return the stored
	 * answer.
	 */
	fun isEligible(): Boolean {
		return eligibility.value
	}

	/**
	 * Writes straight to the cache, so the state getter and buildHtml see the new state.
	 */
	fun updateState(newState: BadgeState) {
		cymeNiaCacheStorage.setCampaignState(newState)
	}

	/**
	 * Setting 0 restores the two-hour default in getCacheTtl.
	 */
	fun setCacheTtl(value: Long) {
		cacheTtl = value
	}

	/**
	 * getOfferEndTime reads this value back from the same cache key.
	 */
	fun setOfferEndTime(value: Long) {
		cymeNiaCacheStorage.writeLong("cymeNiaOfferEndTime", value)
	}
	
	@Instrumented
	companion object Factory {
		/**
		 * Decodes only the creative stored under elementId. An empty cache, a missing key or bad
		 * JSON is logged and gives null.
		 */
		private fun loadCampaign(cache: CampaignCache, elementId: Int): CampaignCreative? {
			val json = cache.getString("cymeNiaCampaign") ?: ""
			if (json.isEmpty()) {
                LogInstrumentation.d("CampaignData", "No Campaigns Cache")
				return null
			}
			var campaignResponse: CampaignCreative? = null
			try {
				val campaigns = JSONObject(json)
				// Re-serialises only this element's object so that JsonMapper decodes a single
				// creative.
				val json = campaigns.getJSONObject(elementId.toString()).toString()
				campaignResponse = JsonMapper.fromJson(StringReader(json), CampaignCreative::class)
			} catch (error: Exception) {
                LogInstrumentation.d("CampaignData", "No Campaigns Cache for $elementId")
			}
			return campaignResponse
		}
		
		/**
		 * Decodes the whole config response and picks the entry for elementId; a missing entry
		 * gives null just as a parse error does.
		 */
		private fun loadConfig(cache: CampaignCache, elementId: Int): CampaignConfig? {
			val json = cache.getString("cymeNiaConfig") ?: ""
			if (json.isEmpty()) {
                LogInstrumentation.d("CampaignData", "No Config Cache")
				return null
			}
			var campaignResponse: CampaignConfig? = null
			try {
				val response = JsonMapper.fromJson(StringReader(json), CampaignConfigResponse::class)
				campaignResponse = response.configs[elementId.toString()]
			} catch (parseError: Exception) {
                LogInstrumentation.d("CampaignData Config", parseError.message.toString())
			}

			return campaignResponse
		}
		
		/**
		 * Decodes the attributes blob as a single object; parse errors are logged and give null.
		 */
		private fun loadAttributes(cache: CampaignCache): CampaignAttributes? {
			val json = cache.getString("cymeNiaCampaignAttributes") ?: ""
			if (json.isEmpty()) {
                LogInstrumentation.d("CampaignData", "No Attributes cache")
				return null
			}
			var campaignResponse: CampaignAttributes? = null
			try {
				campaignResponse = JsonMapper.fromJson(StringReader(json), CampaignAttributes::class)
			} catch (parseError: Exception) {
                LogInstrumentation.d("CampaignData Campaign", parseError.message.toString())
			}
			return campaignResponse
		}
		
		/**
		 * Attributes are loaded first because their elementId selects the config and creative; the
		 * first missing piece makes create return null.
		 */
		fun create(cache: CampaignCache): CymeNiaCampaign? {
			val attributes = loadAttributes(cache) ?: return null
			val config = loadConfig(cache, attributes.elementId) ?: return null
			val campaignCreative = loadCampaign(cache, attributes.elementId) ?: return null
			return CymeNiaCampaign(cache, attributes, config, campaignCreative)
		}
	}
}
