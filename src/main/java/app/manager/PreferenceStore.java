/*
 * Stores app settings and search state in one SharedPreferences file, writing every value as a
 * JSON string through Gson. Setters go through putValue and getters through getValue, with a
 * TypeToken naming the stored type. The has-style checks go through readFlag, which only tests
 * whether the stored text exists and is not the string false. The squeeze entries share one key
 * holding a TreeMap from slot number to condition, so every squeeze change reads the whole map,
 * edits it and writes it back. The singleton keeps no in-memory state; all state lives in the
 * preferences.
 */
package app.manager;

import app.model.Banner;
import app.model.MaintenanceMenuItem;
import app.model.SearchCondition;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;
import com.newrelic.agent.android.instrumentation.Instrumented;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.manager.GooBikeApplication;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;

@Instrumented
public class PreferenceStore {

    private static final String NOTIFICATION_OS = "notification_os";

    private static final String first_time_aiqua = "first_time_aiqua";
    private static final String permission_notification = "permission_notification";

    /**
     * Name of the preferences file that every key below lives in.
     */
    private static final String STORE_LABEL = "jp.co.calvadex.GooBike.DataManager";
    private static final String startUp = "StartUp";
    private static final String firstStart = "FirstStart";
    private static final String client_pref = "ClientPref";
    private static final String client_pref_area = "ClientPrefArea";
    private static final String client_after_sales_pref = "ClientAfterSalesPref";
    private static final String client_after_sales_pref_area = "ClientAfterSalesPrefArea";
    private static final String brand = "Brand";
    private static final String pref = "Pref";
    private static final String brand_area = "BrandArea";
    private static final String pref_area = "PrefArea";
    private static final String estimate_finish_flag = "estimate_finish_flag";
    private static final String squeeze = "Squeeze";
    private static final String menu_client_maintenance = "menu_client_maintenance";
    private static final String top_page_select = "top_page_select";
    private static final String review = "review";
    private static final String body_type_list = "body_type_list";
    private static final String body_type_json = "body_type_json";

    private static final String bike_information_ids = "bike_information_ids";

    private static final String banner_information = "banner_information";
    private static final String client_tab_type = "client_tab_type";
    private static final String is_grid_view = "is_grid_view";
    private static final String aiqua_notificaiton = "aiqua_notificaiton";

    private static PreferenceStore instance;

    /**
     * SharedPreferencesを取得する
     */
    private SharedPreferences getPreferences() {
        return GooBikeApplication.getInstance().getPreferences(STORE_LABEL);
    }

    /**
     * JSON文字列とプリファレンスから値を取得する
     */
    private <T> T getValue(final String key, final Type type) {
        // A missing key yields a null string, which Gson turns into a null result, so getters
        // return null for keys never set.
        final SharedPreferences preferences = getPreferences();
        final Gson gson = new Gson();
        return GsonInstrumentation.fromJson(gson, preferences.getString(key, null), type);
    }

    /**
     * 値を削除する
     */
    private void removeValue(final String key) {
        final SharedPreferences.Editor preferences = getPreferences().edit();
        preferences.remove(key);
        // apply writes to disk in the background, but the in-memory copy changes at once, so a
        // following read already sees the removal.
        preferences.apply();
    }

    /**
     * 値をJSON文字列にしてプリファレンスに保存する
     */
    private void putValue(final String key, final Object value) {
        final SharedPreferences preferences = getPreferences();
        final Gson gson = new Gson();
        // Booleans are written as true or false and numbers as digits; strings keep their quotes,
        // e.g. setClientPref of Tokyo stores "Tokyo" with the quotes.
        preferences.edit().putString(key, GsonInstrumentation.toJson(gson, value)).apply();
    }

    /**
     * True when any text is stored, including a stored false, unlike readFlag.
     */
    private boolean hasKey(final String key) {
        final SharedPreferences preferences = getPreferences();
        return preferences.getString(key, null) != null;
    }

    /**
     * Missing keys default to the text false. Any other stored text counts as true, so a stored
     * JSON false reads as false, while a stored list, string or object counts as present whatever
     * it holds.
     */
    private boolean readFlag(final String key) {
        final SharedPreferences preferences = getPreferences();
        String string = preferences.getString(key, "false");
        return string != null && !string.equals("false");

    }

    public static synchronized PreferenceStore getInstance() {
        if (instance == null)
            instance = new PreferenceStore();

        return instance;
    }

    public PreferenceStore() {
    }

    public List<Integer> getBikeInformationIds() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson rebuilds a List
        // of Integer rather than a list of untyped numbers.
        return getValue(bike_information_ids, new TypeToken<List<Integer>>() {
        }.getType());
    }

    public List<String> getBodyTypeList() {
        return getValue(body_type_list, new TypeToken<List<String>>() {
        }.getType());
    }

    public String getBodyTypeJson() {
        return getValue(body_type_json, new TypeToken<String>() {
        }.getType());
    }

    /**
     * Declared as Object, so Gson returns its generic form, such as a map or list, rather than a
     * specific class.
     */
    public Object getBrand() {
        return getValue(brand, new TypeToken<Object>() {
        }.getType());
    }

    public List<String> getBrandArea() {
        return getValue(brand_area, new TypeToken<List<String>>() {
        }.getType());
    }

    public String getClientAfterSalesPref() {
        return getValue(client_after_sales_pref, new TypeToken<String>() {
        }.getType());
    }

    public String getClientAfterSalesPrefArea() {
        return getValue(client_after_sales_pref_area, new TypeToken<String>() {
        }.getType());
    }

    public String getClientPref() {
        return getValue(client_pref, new TypeToken<String>() {
        }.getType());
    }

    public String getClientPrefArea() {
        return getValue(client_pref_area, new TypeToken<String>() {
        }.getType());
    }

    public boolean getFirstStart() {
        return getValue(firstStart, new TypeToken<Boolean>() {
        }.getType());
    }

    public boolean getStartUp() {
        return getValue(startUp, new TypeToken<Boolean>() {
        }.getType());
    }

    public Object getPref() {
        return getValue(pref, new TypeToken<Object>() {
        }.getType());
    }

    public List<String> getPrefArea() {
        return getValue(pref_area, new TypeToken<List<String>>() {
        }.getType());
    }

    public boolean getReview() {
        return getValue(review, new TypeToken<Boolean>() {
        }.getType());
    }

    /**
     * Returns the condition stored for slot kubun. When the key is absent, is stored as false, or
     * lacks that slot, it returns Squeeze.getInstance() instead.
     */
    public Squeeze getSqueeze(Integer kubun) {
        if (readFlag(squeeze)) {
            TreeMap<Integer, Squeeze> map = getSqueezeMap();
            if (map.containsKey(kubun)) {
                return map.get(kubun);
            }
        }
        return Squeeze.getInstance();
    }

    public TreeMap<Integer, Squeeze> getSqueezeMap() {
        return getValue(squeeze, new TypeToken<TreeMap<Integer, Squeeze>>() {
        }.getType());
    }

    /**
     * The stored conditions in slot order, or null when no map was ever stored.
     */
    public ArrayList<Squeeze> getSqueezes() {
        TreeMap<Integer, Squeeze> map = getSqueezeMap();
        return map == null ? null : new ArrayList<Squeeze>(map.values());
    }

    public SearchCondition getTopPageSelect() {
        return getValue(top_page_select, new TypeToken<SearchCondition>() {
        }.getType());
    }

    /**
     * バナー情報を消去する
     */
    public void clearBannerInformation() {
        removeValue(banner_information);
    }

    /**
     * squeezeを消去する
     */
    public void removeSqueeze(Integer kubun) {
        // Removes one slot without renumbering the others; the map is written back only when that
        // slot existed.
        if (readFlag(squeeze)) {
            TreeMap<Integer, Squeeze> map = getSqueezeMap();
            if (map.containsKey(kubun)) {
                map.remove(kubun);
                putValue(squeeze, map);
            }
        }
    }

    /**
     * バナー情報をセットする
     */
    public void setBannerInformation(List<Banner> infos) {
        putValue(banner_information, infos);
    }

    public void setBikeInformationIds(List<Integer> ids) {
        putValue(bike_information_ids, ids);
    }

    public void setBodyTypeList(List<String> items) {
        putValue(body_type_list, items);
    }

    public void setBodyTypeJson(String json) {
        putValue(body_type_json, json);
    }

    /**
     * Read back by getAiquaNotification, which returns null until this has been called once.
     */
    public void setAiquaNotification(boolean flag){
        if (flag) {
            putValue(aiqua_notificaiton, Boolean.TRUE);
        } else {
            putValue(aiqua_notificaiton, Boolean.FALSE);
        }
    }

    public void setBrand(Object obj) {
        putValue(brand, obj);
    }

    public void setNotificationOs(boolean flag) {
        putValue(NOTIFICATION_OS, flag);
    }

    public void setBrandArea(List<String> strings) {
        putValue(brand_area, strings);
    }

    public void setClientAfterSalesPref(String title) {
        putValue(client_after_sales_pref, title);
    }

    public void clearBrand() {
        removeValue(brand);
    }

    public void setClientAfterSalesPrefArea(String title) {
        putValue(client_after_sales_pref_area, title);
    }

    /**
     * Unlike clearBrand, which deletes its key, this stores an empty object written as {}, so the
     * key still exists and getPref returns an empty map.
     */
    public void clearPref() {
        setPref(new Object());
    }

    public void setClientPref(String title) {
        putValue(client_pref, title);
    }

    public void setClientPrefArea(String code) {
        putValue(client_pref_area, code);
    }

    /**
     * バナー情報を保持しているかどうか
     *
     * @return 保持情報があるかないか
     */
    public boolean hasBannerInformation() {
        // True for any stored list, even an empty one written as [].
        return readFlag(banner_information);
    }

    public void setClientTabType(int type) {
        putValue(client_tab_type, type);
    }

    public boolean hasBikeInformationIds() {
        return readFlag(bike_information_ids);
    }

    public void setEstimateFinishFlag(boolean flag) {
        putValue(estimate_finish_flag, flag);
    }

    public boolean hasBrand() {
        return readFlag(brand);
    }

    public void setFirstStart(boolean x) {
        putValue(firstStart, x);
    }

    public boolean hasClientPref() {
        return readFlag(client_pref);
    }

    public void setStartUp(boolean x) {
        putValue(startUp, x);
    }

    public boolean hasClientPrefArea() {
        return readFlag(client_pref_area);
    }

    public void setGridView(boolean flg) {
        putValue(is_grid_view, flg);
    }

    public boolean hasEstimateFinishFlag() {
        return readFlag(estimate_finish_flag);
    }

    public void setMenuClientMaintenance(MaintenanceMenuItem obj) {
        putValue(menu_client_maintenance, obj);
    }

    public boolean hasFirstStart() {
        return readFlag(firstStart);
    }

    public void setPref(Object obj) {
        putValue(pref, obj);
    }

    public boolean hasStartUp() {
        return readFlag(startUp);
    }

    public void setPrefArea(List<String> strings) {
        putValue(pref_area, strings);
    }

    /**
     * DeepLinkRouter checks this before opening the shop tabs, to decide whether it must store a
     * default menu first.
     */
    public boolean hasMenuClientMaintenance() {
        return readFlag(menu_client_maintenance);
    }

    public void setReview(boolean flag) {
        putValue(review, flag);
    }

    public boolean hasReview() {
        return readFlag(review);
    }

    /**
     * Starts from the stored map when one is present, otherwise from an empty map. An existing
     * entry for the same slot is overwritten.
     */
    public void putSqueeze(Squeeze info, Integer kubun) {
        TreeMap<Integer, Squeeze> map = new TreeMap<Integer, Squeeze>();
        if (readFlag(squeeze)) {
            map = getSqueezeMap();
        }
        map.put(kubun, info);
        putValue(squeeze, map);
    }

    /**
     * Returns true only on the first call while the key is unset, and marks the key in the same
     * step so that later calls return false.
     */
    public boolean consumeFirstTimeAiqua() {
        if(!readFlag(first_time_aiqua)){
            putValue(first_time_aiqua, Boolean.TRUE);
            return true;
        }
        return false;
    }

    public void setTopPageSelect(SearchCondition select) {
        putValue(top_page_select, select);
    }

    /**
     * Same one-time pattern as consumeFirstTimeAiqua, on its own key.
     */
    public boolean consumePermissionNotification() {
        if(!readFlag(permission_notification)){
            putValue(permission_notification, Boolean.TRUE);
            return true;
        }
        return false;
    }

    /**
     * Removes slot kubun, then renumbers the remaining entries in key order as 0, 1, 2 and so on.
     * The entry that sorts last instead moves to INITIAL_SQUEEZE_NO_HISTORY. For example, slots 0,
     * 1 and 2 holding A, B and C, with kubun 1, become 0 holding A and the history slot holding C.
     * An absent or empty map is left untouched, and an unknown kubun still triggers the
     * renumbering.
     */
    public void removeSqueezeAndReindex(Integer kubun) {
        if (readFlag(squeeze)) {
            TreeMap<Integer, Squeeze> map = getSqueezeMap();
            if(map == null || map.size() <= 0)return;

            map.remove(kubun);

            // インデックス振り直し
            TreeMap<Integer, Squeeze> squeezes = new TreeMap<Integer, Squeeze>();
            List<Squeeze> arrays = new ArrayList<Squeeze>(map.values());
            for (int i = 0; i < arrays.size(); i++)
                if (i == arrays.size() - 1)
                    squeezes.put(AppConst.INITIAL_SQUEEZE_NO_HISTORY, arrays.get(i));
                else
                    squeezes.put(i, arrays.get(i));

            // The rebuilt map replaces the stored one entirely, so no old key numbers survive.
            putValue(squeeze, squeezes);
        }
    }

    public List<Banner> getBannerInformation() {
        return getValue(banner_information, new TypeToken<List<Banner>>() {
        }.getType());
    }

    public int getClientTabType() {
        return getValue(client_tab_type, new TypeToken<Integer>() {
        }.getType());
    }

    public MaintenanceMenuItem getMenuClientMaintenance() {
        return getValue(menu_client_maintenance, new TypeToken<MaintenanceMenuItem>() {
        }.getType());
    }

    /**
     * Returns null, not false, when the key was never written, so callers can tell unset from off.
     */
    public Boolean getNotificationOs() {
        if(!hasKey(NOTIFICATION_OS)){
            return null;
        }
        return getValue(NOTIFICATION_OS, new TypeToken<Boolean>() {
        }.getType());
    }

    public Boolean getAiquaNotification() {
        if(!hasKey(aiqua_notificaiton)){
            return null;
        }
        return getValue(aiqua_notificaiton, new TypeToken<Boolean>() {
        }.getType());
    }

    /**
     * False when never set.
     */
    public boolean isGridView() {
        return readFlag(is_grid_view);
    }
}
