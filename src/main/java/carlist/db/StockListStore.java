/*
 * Reads one named column from the stock table, newest rows first, and returns up to 31 values as
 * strings. Each call opens a StockListHelper, which may create or upgrade the database, and the
 * cursor and helper are closed in finally.
 */
package carlist.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.util.ArrayList;

@Instrumented
public class StockListStore {
	
	private Context context;
	private String tableName;

	public StockListStore(Context context, String tabName) {
		this.context = context;
		this.tableName = tabName;
	}
	
	public ArrayList<String> loadColumn(String colName){
		ArrayList<String> list = new ArrayList<String>();
		SQLiteOpenHelper helper = new StockListHelper(context, tableName);
		Cursor cursor = null;
		try {
			SQLiteDatabase database = helper.getWritableDatabase();
			// colName and tableName are put into the SQL text by String.format, so colName must be
			// a valid column expression; an unknown column raises SQLiteException, and the empty
			// list is returned.
			String query = String.format("SELECT %s FROM %s ORDER BY timestamp DESC;", colName, tableName); 
			
			if (!(database instanceof SQLiteDatabase)){  
				cursor = database.rawQuery(query, null);
			}else{  
				cursor = SQLiteInstrumentation.rawQuery(database, query, null);
			} 
			 
			// The check comes before the add, so values for i from 0 to 30 are kept and the 32nd
			// counted row breaks, giving at most 31 values.
			int i = 0;	// Limit number
			if (cursor.moveToFirst()) {
				do {
					// getColumnIndex gives -1 when the cursor has no column by that name; such
					// rows are skipped and do not count toward the limit.
					int cidx = cursor.getColumnIndex(colName);
					if (cidx >= 0) {
						if (i++ > 30) {
						  break;
						}
						list.add(cursor.getString(cidx));
					}
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			// The error is printed, and the values gathered so far are returned.
			e.printStackTrace();
		}finally{
			if (!(cursor == null)) {
				if(!cursor.isClosed()){
					cursor.close();
				}
			} 
			helper.close();
		}
		return list;
	}
}
