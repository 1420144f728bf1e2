/*
 * Copies values out of org.json objects and arrays into new Kotlin collections. Each helper reads
 * while holding the receiver's monitor, so code locking the same JSON object cannot change it
 * mid-read.
 */
package json.serialization

import org.json.JSONArray
import org.json.JSONObject

// Unlike JSONObject.optString, only an actual String value replaces the fallback.
fun JSONObject.optStringOrFallback(name: String, fallback: String?): String? {
    var result = fallback
    synchronized(this) {
        val o = this.opt(name)
        if (o is String) result = o
    }
    return result
}

fun JSONArray.toLongList(): MutableList<Long>? {
    val list: MutableList<Long> = ArrayList()
    synchronized(this) {
        val length = this.length()
        for (i in 0 until length) {
            // Each element must already be a boxed Long; an Integer element throws
            // ClassCastException.
            list.add(this[i] as Long)
        }
    }
    return list
}

fun JSONObject.optJSONObjectList(name: String) : MutableList<JSONObject> {
    val list = ArrayList<JSONObject>()
    synchronized(this) {
        // A missing or non-array key yields an empty list; a non-object element makes
        // getJSONObject throw.
        val o = this.optJSONArray(name)
        if (o != null) {
            val length = o.length()
            for (i in 0 until length) list.add(o.getJSONObject(i))
        }
    }
    return list
}

fun JSONObject.toMap(): Map<String, Any> {
    val map = LinkedHashMap<String, Any>()
    synchronized(this) {
        val iterator = this.keys()
        while (iterator.hasNext()) {
            val s = iterator.next()
            val o = this[s]
            map[s] = o
        }
    }
    return map
}
