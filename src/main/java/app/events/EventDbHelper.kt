/*
 * Creates and versions the SQLite table of event strings with timestamps, indexed on timestamp so
 * reads can sort by it; any version change drops and rebuilds the table, losing its rows.
 */
package app.events

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class EventDbHelper(context: Context) : SQLiteOpenHelper(
    context,
    "minevel_event_string",
    null,
    1
) {
    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("""
    CREATE TABLE minevel_event_string (
        _id INTEGER PRIMARY KEY,
        event_string TEXT NOT NULL,
        timestamp INTEGER NOT NULL
    )
""")
        db.execSQL("""
    CREATE INDEX IF NOT EXISTS idx_timestamp
    ON minevel_event_string (timestamp)
""")
    }
    override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        recreate(db)
    }
    /** we clear and recreate the database without migrating the old data **/
    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)
    /**
     * Shared with EventStore's corruption handling; the drop must come first because onCreate's
     * CREATE TABLE has no IF NOT EXISTS.
     */
    fun recreate(db: SQLiteDatabase){
        db.execSQL("DROP TABLE IF EXISTS minevel_event_string")
        onCreate(db)
    }
}
