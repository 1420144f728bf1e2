/*
 * Creates a table of stock listing fields, each a TEXT column plus a timestamp, in a database file
 * named after the table, at schema version 8. Its upgrade path keeps the schema as it is. Instead,
 * it removes every row that has a NULL in any column, building the DELETE from the column names
 * the table currently reports.
 */
package carlist.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class StockListHelper extends SQLiteOpenHelper {
	
	private String tableName;

	public StockListHelper(Context context, String tabName) {
		// Version 8: an older file runs onUpgrade, which leaves the columns unchanged.
		super(context, tabName, null, 8);
		tableName = tabName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		String s = "CREATE TABLE " + tableName + " ("
				+ "stock_bike_id TEXT, "
				+ "stock_name TEXT, "
				+ "maker_name TEXT, "
				+ "syasyu_name TEXT, "
				+ "type_name TEXT, "
				+ "soukou TEXT, "
				+ "kakaku_n TEXT, "
				+ "client_name TEXT, "
				+ "area_name TEXT, "
				+ "address TEXT, "
				+ "zip TEXT, "
				+ "estimate_flg TEXT, "
				+ "soldout_flg TEXT, "
				+ "syuuhuku_flag TEXT,"
				+ "syaken_item TEXT,"
				+ "syaken_value TEXT,"
				+ "sub_src TEXT,"
				+ "timestamp TEXT"
				+ ");";
		
		if (!(db instanceof SQLiteDatabase)){  
			db.execSQL(s);
		}else{  
			SQLiteInstrumentation.execSQL(db, s);
		} 
	}

 
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { 

			// Remove rows that have a NULL in any column
			String s = "SELECT * FROM " + tableName;
			// The query runs only so the cursor can report the table's column names; its rows are
			// never read.
			Cursor c = null;
			if (!(db instanceof SQLiteDatabase)){  
				c = db.rawQuery(s, null);
			}else{  
				c = SQLiteInstrumentation.rawQuery(db, s, null);
			}  
			
			if (c != null) {
				String[] cols = c.getColumnNames();
				// For columns a, b and c this builds "DELETE FROM t WHERE a IS NULL OR b IS NULL
				// OR c IS NULL;", so a row with a single NULL field is removed. " OR " goes before
				// every name except the first.
				StringBuffer clauseBuf = new StringBuffer("DELETE FROM " + tableName + " WHERE ");
				for (int i = 0; i < cols.length; i++) {
					if (i > 0) {
						clauseBuf.append(" OR ");
					}
					clauseBuf.append(cols[i])
					.append(" IS NULL");
				}
				clauseBuf.append(";");
				String clause = clauseBuf.toString();
				if (!(db instanceof SQLiteDatabase)){  
					db.execSQL(clause);
				}else{  
					SQLiteInstrumentation.execSQL(db, clause);
				}
		
				// The cursor is closed after the DELETE has run, since its column names were
				// needed to build it.
				c.close();
			}
	}

}
