/*
 * Queues tracked events in an EventStore and collects profile and user-detail key-values in memory
 * and in ActivityFlags, then sends them together through EventUploader. A single-thread scheduler
 * calls flush every flushPeriod seconds after initialDelay, and trackEvent also flushes once
 * BATCH_SIZE events are stored. flush snapshots everything with buildBatch, which empties the
 * in-memory maps. On success applyDataPoints deletes the sent events and drops stored entries
 * whose values are unchanged, and on error the unsent entries are merged back. The lock guards the
 * two maps, while the flushing flag blocks a second batch while one is in flight.
 */
package app.sync

import android.content.Context
import app.core.Logger
import app.events.EventStore
import app.network.RestCallback
import com.minevel.aiqua.sdk.SdkUtils
import org.json.JSONArray
import org.json.JSONObject
import app.storage.ActivityFlags
import java.util.UUID
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

internal class DataStore(
    private val context: Context,
    restClient: RestCallback,
    private val initialDelay: Long,
    private val flushPeriod: Long,
    private val dbAdapter: EventStore
) {
    /**
     * Guards cachedProfile and cachedUserDetails; it is reentrant, so buildBatch can call
     * clearCache while already holding it.
     */
    private val lock = ReentrantLock()
    private val uploader: EventUploader = EventUploader(context, restClient)
    private val storage: ActivityFlags = ActivityFlags(context)
    /**
     * Holds entries not yet put into a batch; storage keeps them too, until a successful upload
     * confirms them.
     */
    private var cachedProfile: JSONObject
    private var cachedUserDetails: JSONObject
    /**
     * Set once; scheduleFlush returns early when it is non-null, so no second periodic task
     * starts.
     */
    private var flushTask: ScheduledFuture<*>? = null
    private val scheduler:ScheduledThreadPoolExecutor = ScheduledThreadPoolExecutor(1)
    /**
     * True from building a batch until the upload callback reports back.
     */
    private var flushing: Boolean = false

    init {
        // Storage holds JSON text, so entries left unacknowledged by an earlier run go into the
        // next batch.
        cachedProfile = JSONObject(storage.getCachedProfile())
        cachedUserDetails = JSONObject(storage.getCachedUserDetails())
        scheduleFlush()
    }


    val userId: Long
        get() = SdkUtils.getUserId(context)

    // Clears the logged entries whose value is unchanged since it was sent
    private fun removeSentEntries(loggedData: JSONObject, sentData: JSONObject): JSONObject? {
        try {
            val keys = sentData.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val loggedValue = loggedData.opt(key)
                val sentValue = sentData.opt(key)

                // Values are compared as text, so 5 and "5" count as equal; putting null removes
                // the key in org.json. Example: stored {"age":30,"city":"X"} with sent {"age":30}
                // becomes {"city":"X"}, but if age has since become 31 it is kept.
                if (loggedValue != null && sentValue.toString() == loggedValue.toString()) {
                    loggedData.put(key, null)
                }
            }
            return loggedData
        } catch (ex: Throwable) {
            Logger.exception(ex)
        }
        // Null tells applyDataPoints to leave storage untouched.
        return null
    }

    // Puts back the unsent entries whose key was not set again since the batch was built
    private fun restoreUnsent(cached: JSONObject, unsent: JSONObject?): JSONObject {
        // Mutates and returns cached, and a newer value wins: cached {"a":2} with unsent
        // {"a":1,"b":1} gives {"a":2,"b":1}.
        unsent?.keys()?.forEach { key -> if (!cached.has(key)) cached.put(key, unsent.opt(key)) }
        return cached
    }

    private fun scheduleFlush() {
        if (flushTask != null) return

        flushTask = scheduler.scheduleAtFixedRate({
            flush()
        },  initialDelay, flushPeriod, TimeUnit.SECONDS);
    }

    /**
     * The whole map is written to storage each time, so unset data survives a restart.
     */
    fun <T> setProfile(key: String, value: T) {
        lock.withLock {
            try {
                cachedProfile.put(key, value)
                storage.setCachedProfile(cachedProfile.toString())
            } catch (ex: Throwable) {
                Logger.errorWithMessage(ex, "Failed to set profile data")
            }
        }
    }

    fun trackEvent(event: JSONObject) {
        try {
            val time = System.currentTimeMillis()
            // The caller's object is modified in place; qgts is in seconds, so 12345678 ms gives
            // 12345.
            event.put("uuid", UUID.randomUUID().toString())
            event.put("qgts", time / 1000)

            val jsonEvent = event
            dbAdapter.insertEvent(jsonEvent, time)
        } catch (ex: Throwable) {
            Logger.errorWithMessage(ex, "Failed to add event")
        }
        // Runs even if the insert failed, and the flush happens on the caller's thread.
        if (dbAdapter.countEvents() >= BATCH_SIZE) flush()
    }

    /**
     * Clears only memory; the stored copies stay until applyDataPoints confirms them.
     */
    fun clearCache() {
        lock.withLock {
            cachedProfile = JSONObject()
            cachedUserDetails = JSONObject()
        }
    }

    fun setUserDetails(json: JSONObject) {
        lock.withLock {
            try {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    // Merges into existing details, overwriting keys that are already present.
                    cachedUserDetails.put(key, json[key])
                }
                storage.setCachedUserDetails(cachedUserDetails.toString())
            } catch (ex: Throwable) {
                Logger.errorWithMessage(ex, "Failed to set user details")
            }
        }
    }

    /**
     * Reads storage rather than the maps, because buildBatch already emptied the maps; each sent
     * event's JSON text is passed to deleteEvent.
     */
    fun applyDataPoints(dataPoints: JSONObject) {
        val checkedEvents = dataPoints.optJSONArray("events") ?: JSONArray()
        for (index in 0 until checkedEvents.length()) {
            dbAdapter.deleteEvent(checkedEvents[index].toString())
        }

        removeSentEntries(JSONObject(storage.getCachedProfile()), dataPoints.optJSONObject("profiles") ?: JSONObject())?.also {
            storage.setCachedProfile(it.toString())
        }

        removeSentEntries(JSONObject(storage.getCachedUserDetails()), dataPoints.optJSONObject("user_details") ?: JSONObject())?.also {
            storage.setCachedUserDetails(it.toString())
        }
    }

    fun buildBatch(): JSONObject {
        lock.withLock {
            return try {
                val events = JSONArray()
                // Events are only read here; they leave the store after a successful upload.
                dbAdapter.loadEvents().forEach { ev -> events.put(JSONObject(ev)) }

                val profiles = JSONObject()
                cachedProfile.keys().forEach { k ->
                    profiles.put(k, cachedProfile.opt(k))
                }

                val userDetails = JSONObject()
                cachedUserDetails.keys().forEach { k ->
                    userDetails.put(k, cachedUserDetails.opt(k))
                }

                // Returning inside withLock still releases the lock, and the caches are not
                // cleared for an empty batch.
                if ((events.length() + profiles.length() + userDetails.length()) == 0) {
                    return JSONObject()
                }

                // The copies made above stay in the batch after clearCache replaces the maps.
                JSONObject().apply {
                    put("userId", userId)
                    put("device", "android")
                    put("events", events)
                    put("profiles", profiles)
                    put("user_details", userDetails)
                }.also { clearCache() }

            } catch (ex: Throwable) {
                // An empty result makes flush treat the failure as nothing to send.
                Logger.exception(ex)
                JSONObject()
            }
        }
    }

    /**
     * Monitor on this instance; the upload callbacks reset flushing outside it.
     */
    @kotlin.jvm.Synchronized
    fun flush() {
        if (flushing) {
            Logger.warn("The current batch of data had been collected. This collection request is skipped to avoid duplicated data.")
            return
        }

        flushing = true

        val p = buildBatch()

        if (p.length() == 0) {
            flushing = false
            return
        }

        Logger.debug("Sending data to server")

        uploader.upload(p,
            onResponse = { response ->
                if (response) {
                    Logger.debug("Sending data to server success")
                    // Only a true response clears the flag here.
                    applyDataPoints(p)
                    flushing = false
                }
            },
            onError = {throwable ->
                Logger.warnWithMessage(throwable, "Failed to send data to server")
                // buildBatch cleared the in-memory maps, so the unsent entries go back for the
                // next batch, and into storage, which a setProfile since may have overwritten.
                lock.withLock {
                    // Restores into memory and rewrites storage, since a setProfile after the
                    // batch was built may have replaced the stored JSON.
                    storage.setCachedProfile(restoreUnsent(cachedProfile, p.optJSONObject("profiles")).toString())
                    storage.setCachedUserDetails(restoreUnsent(cachedUserDetails, p.optJSONObject("user_details")).toString())
                }
                flushing = false
            }
        )
    }

    private companion object {
        // stored event count that triggers an immediate flush
        const val BATCH_SIZE = 100
    }
}
