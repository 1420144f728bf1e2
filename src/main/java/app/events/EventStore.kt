/*
 * Keeps one process-wide store that saves JSON events as text rows, loads them oldest first and
 * deletes them by exact text. Insert, query and delete dereference the database with !!, so open
 * must run first. Each operation logs failures and returns a neutral value (-1, empty, 0) instead
 * of throwing, and a corruption exception triggers a table rebuild.
 */
package app.events

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.DatabaseUtils
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteDatabaseCorruptException
import app.core.Logger
import org.json.JSONObject

class EventStore private constructor(context: Context) {

    companion object {
        @Volatile
        private var INSTANCE: EventStore? = null

        /**
         * The volatile read skips the lock once the store exists, and the second check inside the
         * lock stops two threads from each building a store.
         */
        @JvmStatic
        fun obtain(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: EventStore(context).also { INSTANCE = it }
            }
    }

    private val helper = EventDbHelper(context)
    /**
     * Stays null until open is called.
     */
    private var database: SQLiteDatabase? = null

    fun open() = apply {
        database = helper.writableDatabase
    }

    fun insertEvent(event: JSONObject, timeStamp: Long): Long {
        val values = ContentValues().apply {
            put("event_string", event.toString())
            put("timestamp", timeStamp)
        }
        return try {
            database!!.insert(
                "minevel_event_string",
                null,
                values
            )
        } catch (e: Throwable) {
            Logger.error(e, "create event failed")
            handleCorruption(e)
            -1L
        }
    }

    private fun queryEvents(): Cursor? {
        return try {
            // Sorted by timestamp ascending with a limit of 101, so a load returns at most the 101
            // oldest events.
            database!!.query(
                "minevel_event_string",
                null,
                null,
                null,
                null,
                null,
                "timestamp ASC",
                "101"
            )
        } catch (e: Throwable) {
            Logger.error(e, "get all events failed")
            handleCorruption(e)
            null
        }
    }

    private fun readEvents(cursor: Cursor): Array<String> =
        runCatching {
            // use closes the cursor even when reading throws, so the handler below only has to log
            // and repair.
            cursor.use {
                val events = mutableListOf<String>()

                while (cursor.moveToNext()) {
                    val event = cursor.getString(
                        cursor.getColumnIndexOrThrow(
                            "event_string"
                        )
                    )
                    events.add(event)
                }
                events.toTypedArray()
            }
        }.getOrElse {
            Logger.error(it, "get events from cursor failed")
            handleCorruption(it)
            emptyArray()
        }

    fun deleteEvent(eventString: String) =
        runCatching {
            // Removes every row whose text equals the given string exactly, so an event stored
            // twice is deleted in both rows; returns the number of rows removed.
            database!!.delete(
                "minevel_event_string",
                "event_string == ?",
                arrayOf(eventString)
            )
        }.getOrElse {
            Logger.error(it, "delete events failed")
            handleCorruption(it)
            0
        }

    fun loadEvents(): Array<String> {
        val cursor = queryEvents() ?: return emptyArray()
        return readEvents(cursor)
    }

    fun countEvents() =
        runCatching {
            // Counts all rows, not only the 101 that loadEvents returns.
            DatabaseUtils.queryNumEntries(database, "minevel_event_string").toInt()
        }.getOrElse {
            Logger.error(it, "get row count failed")
            handleCorruption(it)
            0
        }

    // Only a corrupt database is rebuilt; any other failure is left to the caller's fallback.
    private fun handleCorruption(e: Throwable) {
        when (e) {
            is SQLiteDatabaseCorruptException -> {
                // With no open database there is nothing to rebuild; a failed rebuild is only
                // logged, so the original caller still gets its fallback value.
                database?.let { db ->
                    try {
                        Logger.info("trying to rebuild database")
                        helper.recreate(db)
                    } catch (e: Throwable) {
                        Logger.warn(e, "database rebuild failed")
                    }
                }
            }
        }
    }
}
