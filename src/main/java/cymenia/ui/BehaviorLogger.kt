/*
 * Collects user-behavior entries and sends them to the socket client in batches. Each visibility
 * report is stamped with the system timer, built into a fixed-order JSON array and queued as a
 * string. flush passes the whole queue to the socket and starts a fresh one.
 */
package cymenia.ui

import java.util.Timer
import org.json.JSONArray
import org.json.JSONObject

class BehaviorLogger(
    private val systemTimer: SystemTimer,
    private val socket: SocketClient
) {

    private val loggerName = "behaviorLogger"
    private var timer: Timer? = null

    private var scrollY: Int = 0
    private var viewWidth: Int = 0
    private var viewHeight: Int = 0
    private var positionX: Int = 0
    private var positionY: Int = 0
    private var lastTimeStamp: Long = 0

    /**
     * Holds each entry as a JSON string rather than a nested array. It is replaced, not cleared,
     * after a flush.
     */
    private var pendingBehaviors: JSONArray = JSONArray()

    fun logVisibility(visibilityState: VisibilityState) {
        lastTimeStamp = systemTimer.now()
        val array = buildBehaviorEntry(
            timeStamp = lastTimeStamp,
            eventName = TriggerType.VISIBILITY,
            visibilityState = visibilityState,
            height = viewHeight,
            width = viewWidth,
            scrollY = scrollY,
            diffY = 0
        )
        // Stored as text, so the batch that gets sent is an array of strings.
        pendingBehaviors.put(array.toString())
    }

    fun flush() {
        // An empty queue sends nothing.
        if (pendingBehaviors.length() == 0) return
        socket.sendUserBehavior(pendingBehaviors)
        // A new array takes over, so later entries never go into the batch that was just handed to
        // the socket.
        pendingBehaviors = JSONArray()
    }

    fun stopTimer() {
        timer?.cancel()
        timer = null
    }

    /**
     * Fields sit in fixed positions: time, {event: true}, visibility, height, width, x, scrollY,
     * y, diffY. x and y come from the fields, not from parameters.
     */
    private fun buildBehaviorEntry(
        timeStamp: Long,
        eventName: TriggerType,
        visibilityState: VisibilityState,
        height: Int,
        width: Int,
        scrollY: Int,
        diffY: Int
    ): JSONArray {
        val array = JSONArray()
        array.put(timeStamp)
        array.put(JSONObject().apply { put(eventName.toString(), true) })
        array.put(visibilityState.toString())
        array.put(height)
        array.put(width)
        array.put(positionX)
        array.put(scrollY)
        array.put(positionY)
        array.put(diffY)
        return array
    }
}
