package recommendation

import app.core.Logger
import app.network.RestCallback
import org.json.JSONObject

/**
 * Asks the recommendation endpoint of the remote config for a scenario's items: POST <url> with
 * {appId, userId, scenarioId, modelType, parameters}; the answer is handed on as it came.
 */
class RecommendationClientImpl(
    private val url: String,
    private val appId: String,
    private val userId: Long?,
    private val restClient: RestCallback
) : RecommendationClient {

    override fun fetch(scenarioId: String?, modelType: String?, parameters: JSONObject?, onResult: (JSONObject) -> Unit) {
        val body = JSONObject().apply {
            put("appId", appId)
            put("userId", userId)
            put("scenarioId", scenarioId)
            put("modelType", modelType)
            put("parameters", parameters)
        }
        restClient.post(url, mapOf("Content-Type" to "application/json"), body, { response ->
            if (response != null) onResult(response)
        }, { error ->
            Logger.warn(error, "Recommendation request failed: %s", scenarioId)
        })
    }
}
