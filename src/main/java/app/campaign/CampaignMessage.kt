/*
 * Parses a JSON message string into an optional id, a required event name and a data payload.
 * parse reads the outer object and passes the data field to parseData. parseData tries an object,
 * then an array, and otherwise keeps the raw string. Any failure is logged, and parse then returns
 * null.
 */
package app.campaign

import app.core.Logger
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class CampaignMessage private constructor(val id: String?, val event: String, val data: Any?) {
    
    companion object Parser {
        private fun parseData(json: String?): Any? {
            // An empty data string, which optString returns when the key is missing, gives null
            // data.
            if (json != null && json.isNotEmpty()) {
                try {
                    return JSONObject(json)
                } catch (exception: JSONException) {
                    return try {
                        JSONArray(json)
                    } catch (notArray: JSONException) {
                        json
                    }
                }
            }
            return null
        }
    
        fun parse(argString: String): CampaignMessage? {
            var returnHook: CampaignMessage? = null
            try {
                val json = JSONObject(argString)
                val id = json.optString("id", null)
                // getString throws when event is missing, so the whole message is rejected and
                // parse returns null.
                val event = json.getString("event")
                val data = parseData(json.optString("data"))
    
                returnHook = CampaignMessage(id, event, data)
            } catch (ignored: Exception) {
                Logger.e("CymeNia", ignored.message)
            }
            return returnHook
        }
    
    }
}
