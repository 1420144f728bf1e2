/*
 * Receives a recommendation answer as one JSON object through onResult.
 */
package recommendation

import org.json.JSONObject

interface RecommendationCallback {
    fun onResult(result: JSONObject)
}
