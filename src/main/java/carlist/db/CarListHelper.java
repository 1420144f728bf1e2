/*
 * Creates and migrates one SQLite table whose name is also the database file name, with a TEXT
 * column for each saved car-search field plus a timestamp. The schema version given to the
 * framework is 11. Opening the database through this helper runs onCreate on first use, or
 * onUpgrade when the stored version is older. An upgrade from version 10 keeps existing rows and
 * only appends the two tenjisyaFlg columns. Any other older version drops the table and rebuilds
 * it empty.
 */
package carlist.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

@Instrumented
public class CarListHelper extends SQLiteOpenHelper {
	/**
	 * Kept so that the DDL in onCreate and onUpgrade targets the same table named in the
	 * constructor.
	 */
	private String tableName;

	CarListHelper(Context context, String tabName) {
		// The table name doubles as the database file name, and 11 is the schema version; raising
		// it makes the framework call onUpgrade on existing files.
		super(context, tabName, null, 11);
		tableName = tabName;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// Every column is TEXT, and each name must match one that CarListStore.toCarListing looks
		// up by name. The two tenjisyaFlg columns default to '', the same as when onUpgrade adds
		// them.
		String s = "CREATE TABLE " + tableName + " ("
				+ "brandCd TEXT, "
				+ "brandTxt TEXT, "
				+ "syasyuCd TEXT, "
				+ "syasyuTxt TEXT, "
				+ "bodyCd TEXT, "
				+ "gradeCd TEXT, "
				+ "gradeTxt TEXT, "
				+ "prefName TEXT, "
				+ "prefCd TEXT, "
				+ "nenshikiFrom TEXT, "
				+ "nenshikiTo TEXT, "
				+ "nenshikiFromTxt TEXT, "
				+ "nenshikiToTxt TEXT, "
				+ "priceFrom TEXT, "
				+ "priceTo TEXT, "
				+ "priceTxt TEXT, "
				+ "priceFromTxt TEXT, "
				+ "priceToTxt TEXT, "
				+ "distanceFrom TEXT, "
				+ "distanceTo TEXT, "
				+ "distanceFromTxt TEXT, "
				+ "distanceToTxt TEXT, "
				+ "sortValue TEXT, "
				+ "sortFlag TEXT, "
				+ "sortTxt TEXT, "
				+ "colorTxt TEXT, "
				+ "colorValue TEXT, "
				+ "missionTxt TEXT, "
				+ "missionValue TEXT, "
				+ "wdTxt TEXT, "
				+ "wdValue TEXT, "
				+ "askIgnoreTxt TEXT, "
				+ "askIgnoreValue TEXT, "
				+ "etcTxt TEXT, "
				+ "restoredTxt TEXT, "
				+ "restoredValue TEXT, "
				+ "newFlagTxt TEXT, "
				+ "newFlagValue TEXT, "
				+ "upFlagTxt TEXT, "
				+ "upFlagValue TEXT, "
				+ "newCarTxt TEXT, "
				+ "newCarValue TEXT, "
				+ "dealerCarTxt TEXT, "
				+ "dealerCarValue TEXT, "
				+ "gooHoshoTxt TEXT, "
				+ "gooHoshoValue TEXT, "
				+ "gooHosyouPlanTxt TEXT, "
				+ "gooHosyouPlanFlag TEXT, "
				+ "ecocarTxt TEXT, "
				+ "ecocarValue TEXT, "
				+ "clientTxt TEXT, "
				+ "clientValue TEXT, "
				+ "keywordText TEXT, "
				+ "searchText TEXT, "
				+ "condTxt TEXT, "
				+ "usedCarTxt TEXT, "
				+ "usedCarValue TEXT, "
				+ "muryoMitsumoriTxt TEXT, "
				+ "muryoMitsumoriValue TEXT, "
				+ "photosTxt TEXT, "
				+ "photosValue TEXT, "
				+ "haikiTxt TEXT, "
				+ "haikiValue TEXT, "
				+ "tenjisyaFlgValue TEXT DEFAULT '', "
				+ "tenjisyaFlgTxt TEXT DEFAULT '', "
				+ "timestamp TEXT"
				+ ");";
		
		// Since db is typed SQLiteDatabase, the instanceof test holds for any non-null db, so the
		// statement runs through the SQLiteInstrumentation wrapper.
		if (!(db instanceof SQLiteDatabase)){  
			db.execSQL(s);
		}else{  
			SQLiteInstrumentation.execSQL(db, s);
		} 
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
        // Upgrading from version 10 adds just the two tenjisyaFlg columns, in place and with the
        // same '' default as onCreate, so saved rows survive and get '' in both. The early return
        // skips the drop below.
        if(oldVersion == 10 ) {
            String sql = "ALTER TABLE " + tableName ;
            sql += " ADD COLUMN tenjisyaFlgValue TEXT DEFAULT ''";
            sql += ";";
			if (!(db instanceof SQLiteDatabase)){  
				db.execSQL(sql);
			}else{  
				SQLiteInstrumentation.execSQL(db, sql);
			} 
            sql = "ALTER TABLE " + tableName ;
            sql += " ADD COLUMN tenjisyaFlgTxt TEXT DEFAULT ''";
            sql += ";";
			if (!(db instanceof SQLiteDatabase)){  
				db.execSQL(sql);
			}else{  
				SQLiteInstrumentation.execSQL(db, sql);
			} 
            
            return;
        }
		// Any other old version, for example 9 to 11, loses all saved rows: the table is dropped
		// and then rebuilt empty by onCreate.
		String s = "DROP TABLE IF EXISTS " + tableName;
		if (!(db instanceof SQLiteDatabase)){  
			db.execSQL(s);
		}else{  
			SQLiteInstrumentation.execSQL(db, s);
		} 
		onCreate(db);
	}
}
