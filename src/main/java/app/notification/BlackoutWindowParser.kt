/*
 * Decides whether a timestamp falls inside a daily UTC time window. fromJson reads the "start" and
 * "end" strings, and parseTime turns each into an HHmmss-style integer. isInWindow then formats
 * the current time as HHmmss in UTC and compares it against the stored bounds. A window whose
 * start is later than its end wraps past midnight. JSON, length, range and number errors all
 * surface as BlackoutSchemaException.
 */
package app.notification

import org.json.JSONException
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class BlackoutWindowParser(
    // Each value is formulated by:
    //     10000*$hour + 100*$minutes
    // ranges from [0, 240000).
    private val start: Int,
    private val end: Int,
){

    companion object {
        /**
         * "2330" gives h = 23 and m = 30, returned as 233000, which keeps seconds at zero on the
         * same scale that isInWindow produces.
         */
        private fun parseTime(text: String): Int {
            return try {
                // The length check runs before parsing, so "800" is rejected rather than read as
                // 08:00.
                if (text.length != 4) {
                    throw BlackoutSchemaException("Unexpected length: ${text.length}")
                }
                val h = Integer.parseInt(text) / 100
                val m = Integer.parseInt(text) % 100
                if (h < 0 || 24 <= h) {
                    throw BlackoutSchemaException("Out of range: hour=$h")
                }
                if (m < 0 || 60 <= m) {
                    throw BlackoutSchemaException("Out of range: minute=$m")
                }
                h*10000 + m*100
            } catch (e: NumberFormatException) {
                throw BlackoutSchemaException(e)
            }
        }

        /**
         *   {
         *      "start": "2300", // UTC, HHmm, h is in [0 23], m is in [0, 59]
         *      "end": "0800",   // UTC, HHmm, h is in [0 23], m is in [0, 59]
         *   }
         */
        @JvmStatic
        @Throws(BlackoutSchemaException::class)
        fun fromJson(json: JSONObject): BlackoutWindowParser {
            try {
                return BlackoutWindowParser(
                    parseTime(json.getString("start")),
                    parseTime(json.getString("end")),
                )
            } catch (e: JSONException) {
                throw BlackoutSchemaException(e)
            }
        }
    }

    fun isInWindow(currentTime: Long): Boolean {
        // Formats as six digits, e.g. "013000" for 01:30:00 UTC, and parseInt drops the leading
        // zero to give 13000, which is comparable with start and end.
        val hhmm = Integer.parseInt(
            SimpleDateFormat("HHmmss", Locale.ENGLISH).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            .format(Date(currentTime))
        )
        // With start 230000 and end 80000 the window wraps midnight, so 013000 matches because it
        // is at most 80000. The end is inclusive only at second 00, so 08:00:30 (80030) falls
        // outside.
        return if (start > end) {
            hhmm >= start || hhmm <= end
        } else {
            // When start equals end, only second 00 of that minute matches.
            hhmm >= start && hhmm <= end
        }
    }
}
