/*
 * Checks initDefaultSqueezes, which fills the stored search map on first start. With no old
 * databases it writes the default searches. With old favourite, history and saved-search tables it
 * carries their rows into the map. The helpers write rows straight into those old database files
 * and read the result back through PreferenceStore.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.TreeMap;

import app.manager.PreferenceStore;
import carlist.db.CarListStore;
import carlist.db.StockListStore;
import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

@RunWith(RobolectricTestRunner.class)
public class SqueezeBuilderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens an old database through its store (which creates the helper's schema) and adds rows. */
    private void oldRow(String table, ContentValues values) {
        // Each store creates its table when first used, so one read through the right store makes
        // the schema exist before the raw insert. Each database file is named after its table.
        if ("favorite_search".equals(table)) {
            new CarListStore(app, table).loadRecent();
        } else {
            new StockListStore(app, table).loadColumn("stock_bike_id");
        }
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath(table).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        db.insert(table, null, values);
        db.close();
    }

    private ContentValues stock(String id, String timestamp) {
        ContentValues v = new ContentValues();
        v.put("stock_bike_id", id);
        v.put("timestamp", timestamp);
        return v;
    }

    private TreeMap<Integer, Squeeze> stored() {
        return PreferenceStore.getInstance().getSqueezeMap();
    }

    @Test
    public void firstStartWithoutOldDatabasesGivesTheDefaultSearches() {
        SqueezeBuilder.getInstance().initDefaultSqueezes(app);

        TreeMap<Integer, Squeeze> map = stored();
        // The defaults occupy keys 0 to 4 and 11, which leaves 5 to 10 unused.
        assertEquals(Arrays.asList(0, 1, 2, 3, 4, 11), Arrays.asList(map.keySet().toArray()));
        assertEquals("お気に入り", map.get(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getSqueezeName());
        assertEquals("検索結果", map.get(AppConst.INITIAL_SQUEEZE_NO_ALL).getSqueezeName());
        assertEquals(1, map.get(AppConst.INITIAL_SQUEEZE_NO_NEW_ARRIVAIS).getNewArrivaisFlag());
        assertEquals(1, map.get(AppConst.INITIAL_SQUEEZE_NO_JBA).getJbaFlag());
        assertEquals(1, map.get(AppConst.INITIAL_SQUEEZE_NO_WARRANTY).getWarrantyFlag());
        assertEquals("閲覧履歴", map.get(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getSqueezeName());
        assertTrue(map.get(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getStockbikeId().isEmpty());
    }

    @Test
    public void firstStartCarriesOldFavouritesSearchesAndHistoryOverOnce() {
        oldRow("favorite", stock("1001", "20200101"));
        oldRow("favorite", stock("1002", "20200105"));
        oldRow("browsehistory", stock("2001", "20200103"));
        ContentValues search = new ContentValues();
        // The old columns map to squeeze fields as the asserts show. brandCd splits on commas into
        // maker ids, bodyCd 01 yields the type name below, and haikiValue 3 yields the 126 to 250
        // range.
        search.put("brandCd", "10,20");
        search.put("brandTxt", "A,B");
        search.put("bodyCd", "01");
        search.put("priceFrom", "35");
        search.put("priceTo", "15");
        search.put("haikiValue", "3");
        search.put("distanceFrom", "5000");
        search.put("distanceTo", "99999999");
        search.put("nenshikiFrom", "2005");
        search.put("nenshikiTo", "2005");
        search.put("newFlagValue", "1");
        search.put("timestamp", "20200102");
        oldRow("favorite_search", search);

        SqueezeBuilder.getInstance().initDefaultSqueezes(app);
        TreeMap<Integer, Squeeze> first = stored();

        // Newest first.
        assertEquals(Arrays.asList("1002", "1001"), first.get(AppConst.INITIAL_SQUEEZE_NO_FAVORITE).getStockbikeId());
        assertEquals(Arrays.asList("2001"), first.get(AppConst.INITIAL_SQUEEZE_NO_HISTORY).getStockbikeId());
        Squeeze saved = first.get(AppConst.SAVE_SQUEEZE_NO_FAST);
        assertEquals("検索条件1", saved.getSqueezeName());
        assertEquals(Arrays.asList("10", "20"), saved.getMakerId());
        assertEquals(Arrays.asList("ネイキッド"), saved.getTypeName());
        // 35..15 is swapped to 15..35, then widened to its steps.
        assertEquals("11", saved.getPriceLow());
        // Worked through: 15 widens down to 11, and 35 widens up to 40.
        assertEquals("40", saved.getPriceHigh());
        assertEquals("126", saved.getExhaust1());
        assertEquals("250", saved.getExhaust2());
        // Distance 5000 becomes 1001, and 99999999 is capped at 999999.
        assertEquals("1001", saved.getSoukouStart());
        assertEquals("999999", saved.getSoukouEnd());
        assertEquals("2005", saved.getNenshiki1());
        // The single year 2005..2005 widens at the top to 2005..2006.
        assertEquals("2006", saved.getNenshiki2());
        assertEquals(1, saved.getNewArrivaisFlag());
        // The default searches follow the copied one.
        assertEquals("新着バイク", first.get(3).getSqueezeName());
        assertEquals("グーバイク鑑定", first.get(4).getSqueezeName());
        // With one copied search, the defaults are expected at keys 3 and 4, and key 5 is empty.
        assertNull(first.get(5));

        String before = new com.google.gson.Gson().toJson(first);
        // Running again on the same old rows must not copy them a second time, so the map's Gson
        // JSON stays identical.
        SqueezeBuilder.getInstance().initDefaultSqueezes(app);
        assertEquals(before, new com.google.gson.Gson().toJson(stored()));
    }
}
