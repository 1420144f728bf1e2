package event

import org.json.JSONObject

/**
 * An event as kept on the device for in-app preconditions.
 */
class LoggedEvent(val name: String, val time: Long, val parameters: JSONObject?)
