package com.minevel.cymenia

import java.util.Timer
import java.util.TimerTask

import org.json.JSONArray
import org.json.JSONObject

internal class BehaviorLogger(private val systemTimer: SystemTimer, private val socket: SocketClient) {
    private val NAME = "behaviorLogger"
    private var timer: Timer? = null

    private var lastTimestamp: Long = 0
    private var lastHeight: Int = 0
    private var lastWidth: Int = 0
    private var lastScrollY: Int = 0

    private var DIFF_X = 0
    private var SCROLL_X = 0

    private var behaviors = JSONArray()

    /**
     * Row layout: [timestamp, {event: true}, visibility, height, width, scrollX, scrollY, diffX,
     * diffY]. `SCROLL_X` and `DIFF_X` never change here, so both are always 0.
     */
    private fun compact(timeStamp: Long, eventName: EventName, visibilityState: VisibilityState, height: Int, width: Int, scrollY: Int, diffY: Int): JSONArray {
        val behavior = JSONArray()
        behavior.put(timeStamp)
        val action = JSONObject()
        action.put(eventName.toString(), true)
        behavior.put(action)
        behavior.put(visibilityState.toString())
        behavior.put(height)
        behavior.put(width)
        behavior.put(SCROLL_X)
        behavior.put(scrollY)
        behavior.put(DIFF_X)
        behavior.put(diffY)
        return behavior
    }

    @Synchronized
    private fun reset() {
        lastTimestamp = 0
        lastHeight = 0
        lastWidth = 0
        lastScrollY = 0
        behaviors = JSONArray()
    }

    /**
     * Handle visibility
     */
    @Synchronized
    fun changeVisibility(visibilityState: VisibilityState) {
        // Updating `lastTimestamp` here means a scroll within 50 ms after a visibility change is
        // dropped.
        lastTimestamp = systemTimer.timeInMillis
        val behavior = compact(lastTimestamp, EventName.VISIBILITY, visibilityState, lastHeight, lastWidth, lastScrollY, 0)
        // Each row is stored as its JSON string, so the batch is an array of strings.
        behaviors.put(behavior.toString())
    }

    /**
     * Handle scrolling
     */
    @Synchronized
    fun scroll(maxHeight: Int, maxWidth: Int, scrollY: Int) {
        val timeStamp = systemTimer.timeInMillis
        // prevent from too many events in short duration, if time diff is less than 50 ms, just skip it
        if (timeStamp - lastTimestamp < 50) {
            return
        }
        // for the continuous event, calculate the diff in y (deltaY), otherwise set deltaY to 0
        val diffY = if (timeStamp - lastTimestamp < 500) scrollY - lastScrollY else 0

        lastTimestamp = timeStamp
        lastHeight = maxHeight
        lastWidth = maxWidth
        lastScrollY = scrollY

        val behavior = compact(timeStamp, EventName.SCROLL, VisibilityState.VISIBLE, maxHeight, maxWidth, scrollY, diffY)
        behaviors.put(behavior.toString())
    }

    /**
     * Send buffered behavior events
     */
    fun send() {
        // An empty buffer is never sent.
        // The buffer is replaced before the send call, so these events are not kept for a retry.
        val batch = synchronized(this) {
            if (behaviors.length() == 0) {
                return
            }
            val current = behaviors
            behaviors = JSONArray()
            current
        }
        socket.sendBehavior(batch)
    }

    fun start() {
        // Clears any events not yet sent by an earlier run.
        reset()
        // Cancelling first keeps only one flush timer running.
        timer?.cancel()
        val newTimer = Timer(NAME, false)
        newTimer.scheduleAtFixedRate(object : TimerTask() {
            override fun run() {
                send()
            }
        }, 0, 3000)
        timer = newTimer
    }

    fun stop() {
        // Stopping does not flush; remaining events wait for the next `send` or are dropped by
        // `start`.
        timer?.cancel()
        timer = null
    }
}
