// Stand-in for New Relic's agent (not served by Maven Central): its SQLite wrapper, handing on to
// SQLiteDatabase.
package com.newrelic.agent.android.instrumentation;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class SQLiteInstrumentation {
    private SQLiteInstrumentation() {
    }

    public static void execSQL(SQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }

    public static Cursor rawQuery(SQLiteDatabase db, String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }
}
