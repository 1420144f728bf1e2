/*
 * Reads saved car-search conditions back from the table built by CarListHelper and turns each row
 * into a CarListing. loadRecent opens a fresh helper on the stored table name, which creates or
 * upgrades the database as needed. It then queries all rows newest first by timestamp and maps at
 * most ten of them through toCarListing. The cursor and helper are closed in a finally block, and
 * a SQLite error is printed, returning whatever rows were collected before it.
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
public class CarListStore {
	/**
	 * Passed to each helper that loadRecent creates; the store keeps no open database between
	 * calls.
	 */
	private Context context;
	/**
	 * Serves as both the database file name and the table name, through CarListHelper.
	 */
	private String tableName;

	public CarListStore(Context context, String tabName) {
		this.context = context;
		this.tableName = tabName;
	}
	
	/**
	 * Copies the cursor's current row into a new CarListing by looking up each column by name, so
	 * the column order in the table does not matter. A SQL NULL comes back as null and replaces
	 * the field's "" default. getColumnIndex returns -1 for a name absent from the schema, so
	 * every name here must exist in CarListHelper's table.
	 */
	private CarListing toCarListing(Cursor cs) {
		CarListing bean = new CarListing();
		bean.brandCd = cs.getString(cs.getColumnIndex("brandCd")); 
		bean.brandTxt = cs.getString(cs.getColumnIndex("brandTxt"));
		bean.syasyuCd = cs.getString(cs.getColumnIndex("syasyuCd"));
		bean.syasyuTxt = cs.getString(cs.getColumnIndex("syasyuTxt"));
		bean.prefCd = cs.getString(cs.getColumnIndex("prefCd"));
		bean.prefName = cs.getString(cs.getColumnIndex("prefName"));
		bean.priceFrom = cs.getString(cs.getColumnIndex("priceFrom"));
		bean.priceFromTxt = cs.getString(cs.getColumnIndex("priceFromTxt"));
		bean.priceTo = cs.getString(cs.getColumnIndex("priceTo"));
		bean.priceToTxt = cs.getString(cs.getColumnIndex("priceToTxt"));
		bean.priceTxt = cs.getString(cs.getColumnIndex("priceTxt"));
		bean.colorValue = cs.getString(cs.getColumnIndex("colorValue"));
		bean.colorTxt = cs.getString(cs.getColumnIndex("colorTxt"));
		bean.nenshikiFrom = cs.getString(cs.getColumnIndex("nenshikiFrom"));
		bean.nenshikiFromTxt = cs.getString(cs.getColumnIndex("nenshikiFromTxt"));
		bean.nenshikiTo = cs.getString(cs.getColumnIndex("nenshikiTo"));
		bean.nenshikiToTxt = cs.getString(cs.getColumnIndex("nenshikiToTxt"));
		bean.newCarValue = cs.getString(cs.getColumnIndex("newCarValue"));
		bean.newCarTxt = cs.getString(cs.getColumnIndex("newCarTxt"));
		bean.usedCarValue = cs.getString(cs.getColumnIndex("usedCarValue"));
		bean.usedCarTxt = cs.getString(cs.getColumnIndex("usedCarTxt"));
		bean.distanceFrom = cs.getString(cs.getColumnIndex("distanceFrom"));
		bean.distanceFromTxt = cs.getString(cs.getColumnIndex("distanceFromTxt"));
		bean.distanceTo = cs.getString(cs.getColumnIndex("distanceTo"));
		bean.distanceToTxt = cs.getString(cs.getColumnIndex("distanceToTxt"));
		bean.haikiValue = cs.getString(cs.getColumnIndex("haikiValue"));
		bean.haikiTxt = cs.getString(cs.getColumnIndex("haikiTxt"));
		bean.bodyCd = cs.getString(cs.getColumnIndex("bodyCd"));
		bean.keywordText = cs.getString(cs.getColumnIndex("keywordText"));
		bean.muryoMitsumoriValue = cs.getString(cs.getColumnIndex("muryoMitsumoriValue"));
		bean.muryoMitsumoriTxt = cs.getString(cs.getColumnIndex("muryoMitsumoriTxt"));
		bean.gooHoshoValue = cs.getString(cs.getColumnIndex("gooHoshoValue"));
		bean.gooHoshoTxt = cs.getString(cs.getColumnIndex("gooHoshoTxt"));
		bean.newFlagValue = cs.getString(cs.getColumnIndex("newFlagValue"));
		bean.newFlagTxt = cs.getString(cs.getColumnIndex("newFlagTxt"));
		bean.upFlagValue = cs.getString(cs.getColumnIndex("upFlagValue"));
		bean.upFlagTxt = cs.getString(cs.getColumnIndex("upFlagTxt"));
		bean.ecocarValue = cs.getString(cs.getColumnIndex("ecocarValue"));
		bean.ecocarTxt = cs.getString(cs.getColumnIndex("ecocarTxt"));
		bean.photosValue = cs.getString(cs.getColumnIndex("photosValue"));
		bean.photosTxt = cs.getString(cs.getColumnIndex("photosTxt"));
		bean.restoredValue = cs.getString(cs.getColumnIndex("restoredValue"));
		bean.restoredTxt = cs.getString(cs.getColumnIndex("restoredTxt"));
		bean.dealerCarValue = cs.getString(cs.getColumnIndex("dealerCarValue"));
		bean.dealerCarTxt = cs.getString(cs.getColumnIndex("dealerCarTxt"));
		bean.missionValue = cs.getString(cs.getColumnIndex("missionValue"));
		bean.missionTxt = cs.getString(cs.getColumnIndex("missionTxt"));
		bean.wdValue = cs.getString(cs.getColumnIndex("wdValue"));
		bean.wdTxt = cs.getString(cs.getColumnIndex("wdTxt"));
		bean.askIgnoreValue = cs.getString(cs.getColumnIndex("askIgnoreValue"));
		bean.askIgnoreTxt = cs.getString(cs.getColumnIndex("askIgnoreTxt"));
		bean.searchText = cs.getString(cs.getColumnIndex("searchText"));
		bean.condTxt = cs.getString(cs.getColumnIndex("condTxt"));
		bean.sortFlag = cs.getString(cs.getColumnIndex("sortFlag"));
		bean.sortValue = cs.getString(cs.getColumnIndex("sortValue"));
		bean.sortTxt = cs.getString(cs.getColumnIndex("sortTxt"));
		bean.etcTxt = cs.getString(cs.getColumnIndex("etcTxt"));
		bean.clientValue = cs.getString(cs.getColumnIndex("clientValue"));
		bean.clientTxt = cs.getString(cs.getColumnIndex("clientTxt"));
		// In a table upgraded from version 10, rows that existed before the upgrade hold '' here,
		// from the column default.
		bean.tenjisyaFlgValue = cs.getString(cs.getColumnIndex("tenjisyaFlgValue"));
		bean.tenjisyaFlgTxt = cs.getString(cs.getColumnIndex("tenjisyaFlgTxt"));
		//grade code,grade text
		
		bean.gradeCd = cs.getString(cs.getColumnIndex("gradeCd"));
		bean.gradeTxt = cs.getString(cs.getColumnIndex("gradeTxt"));

		// timestamp is private in CarListing, so it is set through its setter rather than assigned
		// directly.
		bean.setTimestamp(cs.getString(cs.getColumnIndex("timestamp")));
		return bean;
	}
	public ArrayList<CarListing> loadRecent() {
		ArrayList<CarListing> list = new ArrayList<CarListing>();
		// A new helper is built for each call, and getWritableDatabase below is what runs onCreate
		// or onUpgrade, so the first load also creates the database file.
		SQLiteOpenHelper helper = new CarListHelper(context, tableName);
		Cursor cursor = null;
		try {
			SQLiteDatabase database = helper.getWritableDatabase();
			// timestamp is a TEXT column, so ORDER BY compares strings, and newest-first holds
			// only if the stored values sort lexically in time order.
			String query = String.format("SELECT * FROM %s ORDER BY timestamp DESC;", tableName); 
			
			if (!(database instanceof SQLiteDatabase)){  
				cursor = database.rawQuery(query, null);
			}else{  
				cursor = SQLiteInstrumentation.rawQuery(database, query, null);
			} 
			
			// Counts rows already taken. The check runs before each add, so rows with i from 0 to
			// 9 are added, and on the eleventh row i++ yields 10, which breaks. The list is
			// therefore capped at 10 entries.
			int i = 0;	// Limit number
			// moveToFirst is false on an empty table, so an empty list is returned.
			if (cursor.moveToFirst()) {
				do {
					if (i++ > 9) {
					  break;
					}
					list.add(toCarListing(cursor));
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			// Only SQLiteException is caught; the list keeps the rows added before the failure and
			// is returned as is.
			e.printStackTrace();
		}finally{
			// cursor stays null if opening the database or running the query failed, so it is
			// checked before closing.
			if (!(cursor == null)) {
				if(!cursor.isClosed()){
					cursor.close();
				}
			} 
			// Closing the helper closes the database it opened for this call.
			helper.close();
		}
		return list;
	}
	  
}
