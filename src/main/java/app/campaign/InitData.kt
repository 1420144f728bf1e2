/*
 * Turns a JSON start-up string into campaign data: parse reads page types, identifiers, login
 * flag, prices and URL, while SDK version, user agent, support status and device keep their
 * defaults.
 */
package app.campaign

import cymenia.ui.PageType
import org.json.JSONException
import org.json.JSONObject

data class InitData(
    var uuid: String?,
    var usid: String?,
    var sid: String? = null,
    val pageTypes: ArrayList<PageType>,
    val loggedIn: Boolean?,
    val itemPrice: Float?,
    val cartPrice: Float?,
    val url: String? = null,
    val sdkVersion: String = "7.25.1",
    val userAgent: UserAgent = UserAgent(),
    val supportStatus: String = "full",
    val device: String = "app",
) {
    companion object {
        @Throws(JSONException::class)
        fun parse(initDataString: String) : InitData {
            // Malformed JSON makes the JSONObject constructor throw.
            val json = JSONObject(initDataString)
            val pageTypesJson = json.optJSONArray("page_types")
            val pageTypes = ArrayList<PageType>()
            // An absent or non-array page_types leaves the list empty.
            pageTypesJson?.let { jsonArray ->
                for (i in 0 until jsonArray.length()) {
                    pageTypes.add(PageType.fromString(jsonArray.get(i).toString()))
                }
            }

            return InitData(
                uuid = json.optString("uuid"),
                usid = json.optString("usid"),
                sid = json.optString("sid"),
                pageTypes = pageTypes,
                loggedIn = json.optBoolean("is_login"),
                itemPrice = json.optDouble("item_price").toFloat(),
                cartPrice = json.optDouble("cart_price").toFloat(),
                url = json.optString("url"),
            )
        }
    }

}
