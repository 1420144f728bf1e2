/*
 * fetch takes a scenario, model type, parameters and a result lambda.
 */
package recommendation

import org.json.JSONObject

interface RecommendationClient {
    fun fetch(scenarioId: String?, modelType: String?, parameters: JSONObject?, onResult: (JSONObject) -> Unit)
}
