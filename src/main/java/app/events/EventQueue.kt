/*
 * Buffers events in memory until flush hands the whole batch to the shared DbAdapter; reset drops
 * the events not yet flushed.
 */
package app.events

import android.content.Context
import event.LoggedEvent

/**
 * Collects tracked events and writes them to the DbAdapter on flush.
 */
class EventQueue private constructor(private val context: Context) {
    private val pending = ArrayList<LoggedEvent>()
    private var dbAdapter: DbAdapter? = null

    fun start() {
        dbAdapter = DbAdapter.create(context)
    }

    @Synchronized
    fun reset() {
        pending.clear()
    }

    @Synchronized
    fun add(event: LoggedEvent) {
        pending.add(event)
    }

    /**
     * The batch is copied and cleared under the lock, and the database write runs outside it, so
     * add does not wait on the write. This also works before start has been called.
     */
    fun flush() {
        val events: List<LoggedEvent>
        synchronized(this) {
            if (pending.isEmpty()) return
            events = ArrayList(pending)
            pending.clear()
        }
        (dbAdapter ?: DbAdapter.create(context).also { dbAdapter = it }).insert(events)
    }

    companion object {
        @Volatile
        private var instance: EventQueue? = null

        @JvmStatic
        fun obtain(context: Context): EventQueue =
            instance ?: synchronized(this) {
                instance ?: EventQueue(context.applicationContext ?: context).also { instance = it }
            }
    }
}
