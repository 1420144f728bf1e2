/*
 * Keeps tracked events in one SQLite table, behind a single process-wide instance made by create.
 * insert writes a batch in one transaction and then deletes rows older than a day by the current
 * clock. loadLoggedEvents reads the rows from a start time onward. Both methods are synchronized
 * on the instance, and both log failures instead of throwing them.
 */
package app.events

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import app.core.Logger
import event.LoggedEvent
import org.json.JSONObject

/**
 * The events tracked on this device, with their time and parameters, for in-app preconditions.
 * A precondition looks back one day at most, so older rows are dropped when new ones are written.
 */
class DbAdapter private constructor(context: Context) :
    SQLiteOpenHelper(context, "minevel_logged_events", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE logged_event (_id INTEGER PRIMARY KEY, name TEXT NOT NULL, time INTEGER NOT NULL, parameters TEXT)")
    }

    /**
     * An upgrade drops the table, so stored events are lost, not migrated.
     */
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        db.execSQL("DROP TABLE IF EXISTS logged_event")
        onCreate(db)
    }

    @Synchronized
    fun insert(events: List<LoggedEvent>) {
        try {
            val db = writableDatabase
            db.beginTransaction()
            try {
                for (event in events) {
                    db.insert("logged_event", null, ContentValues().apply {
                        put("name", event.name)
                        put("time", event.time)
                        put("parameters", event.parameters?.toString())
                    })
                }
                // Runs even for an empty batch. Times are in milliseconds: with ONE_DAY_MS at
                // 86,400,000, a row from 25 hours ago is deleted.
                db.delete("logged_event", "time < ?", arrayOf((System.currentTimeMillis() - ONE_DAY_MS).toString()))
                db.setTransactionSuccessful()
            } finally {
                // If setTransactionSuccessful was not reached, ending the transaction rolls back
                // both the inserts and the prune.
                db.endTransaction()
            }
        } catch (e: Exception) {
            Logger.error(e, "store logged events failed")
        }
    }

    /** Events logged at or after [sinceMs], oldest first. */
    @Synchronized
    fun loadLoggedEvents(sinceMs: Long): Array<LoggedEvent> {
        val events = ArrayList<LoggedEvent>()
        try {
            readableDatabase.query("logged_event", arrayOf("name", "time", "parameters"), "time >= ?",
                arrayOf(sinceMs.toString()), null, null, "time ASC").use { c ->
                while (c.moveToNext()) {
                    // A row whose parameters text is not valid JSON throws here; the rows read
                    // before it are still returned.
                    val params = c.getString(2)?.let { JSONObject(it) }
                    events.add(LoggedEvent(c.getString(0), c.getLong(1), params))
                }
            }
        } catch (e: Exception) {
            Logger.error(e, "load logged events failed")
        }
        return events.toTypedArray()
    }

    companion object {
        private const val ONE_DAY_MS = 24L * 60 * 60 * 1000

        @Volatile
        private var instance: DbAdapter? = null

        @JvmStatic
        fun create(context: Context): DbAdapter =
            instance ?: synchronized(this) {
                // Holds the application context when there is one, so the singleton does not keep
                // an Activity alive.
                instance ?: DbAdapter(context.applicationContext ?: context).also { instance = it }
            }
    }
}
