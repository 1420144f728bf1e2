/*
 * Holds one set of vehicle search conditions and turns them into the flat string map of request
 * parameters that a search call sends. Callers fill the fields through the setters and list
 * helpers, then call parameter() or parameterWithWarrantyFlag(). getEventParameter() and
 * getScreenParameter() rebuild that same map to produce one-line text summaries. parameter()
 * chooses one of three shapes from two booleans: a stock-id-only query when isOnlyStockbikeId is
 * set, otherwise a keyword query when isKeywordSearch is set, otherwise the full condition query.
 * getInstance() hands out one lazily created shared object, while createAllSqueeze() builds a
 * separate one, so state is shared only by callers that go through the singleton.
 */
package jp.co.calvadex.GooBike.models.Entity;

import org.apache.commons.lang3.StringUtils;

import app.constant.ExhaustLevel;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 検索条件
 * カンマ区切りで、list形式で管理する。
 *
 */
public class Squeeze {
    // =============================
    // Constant
    // =============================
    private static final int limit = 30;
    /**
     * Sent as "ver", together with limit above as "limit", only when parameter() takes the keyword
     * branch; condition and stock-id queries carry neither key.
     */
    private static final String ver = "2.0";


    // =============================
    // Member
    // =============================
    private static Squeeze instance;


    // =============================
    // Property
    // =============================
    // タブID
    private int tabId = 0;
    // 検索条件名前
    private String squeezeName = "";
    // 車種系変数
    private List<String> makerId = new ArrayList<String>();
    /**
     * Name list kept next to makerId; parameter() builds maker_id, syasyu_id and type_id from the
     * id lists, not from these name lists.
     */
    private List<String> makerName = new ArrayList<String>();
    private List<String> syasyuGroupId = new ArrayList<String>();
    private List<String> syasyuInitials = new ArrayList<String>(); // イニシャル
    private List<String> syasyuId = new ArrayList<String>();
    private List<String> syasyuName = new ArrayList<String>();
    private List<String> typeId = new ArrayList<String>();
    private List<String> typeName = new ArrayList<String>();
    /**
     * Engine size bounds as strings; parameter() sends them only when the pair differs from the
     * ExhaustLevel ZERO and INFINITY values, and an empty bound is still dropped by putParamater.
     */
    private String exhaust1 = "";
    private String exhaust2 = "";

    // 価格系変数
    private String priceLow = null;
    /**
     * These bounds start as null, not "", and parameter() wraps each in String.valueOf, which
     * turns null into the text "null"; putParamater drops that text, so a bound left unset adds no
     * key to the map.
     */
    private String priceHigh = null;
    private String soukouStart = null;
    private String soukouEnd = null;
    private String nenshiki1 = null;
    private String nenshiki2 = null;

    // 色系変数
    private List<String> colorView = new ArrayList<String>();
    /**
     * Joined with commas into "color"; an empty list joins to "" and no color key is added.
     */
    private List<String> color = new ArrayList<String>();

    // 都道府県系変数
    private List<String> prefC = new ArrayList<String>();
    /**
     * prefC codes become pref_c only while there are fewer than 47 of them, and "00" is taken out
     * first; see parameter().
     */
    private List<String> prefName = new ArrayList<String>();

    // トグルボタン系フラグ
    private int naviFlag = 0; // ナビ
    /**
     * Each flag is an int copied into its own key; String.valueOf(0) is "0", which is neither
     * empty nor "null", so putParamater keeps it and unset flags are still sent as "0" rather than
     * left out.
     */
    private int audioFlag = 0; // オーディオ
    private int securityFlag = 0; // セキュリティ
    private int etcFlag = 0; // ETC
    private int hidFlag = 0; // HID
    private int normalFlag = 0; // ノーマル
    private int fullcustumFlag = 0; // フルカスタム
    private int mufflerOutosideFlag = 0; // マフラー
    private int meterOutsideFlag = 0; // メーター
    private int mtFlag = 0; // MT
    private int atFlag = 0; // AT
    private int suto2Flag = 0; // 2スト
    private int suto4Flag = 0; // 4スト
    private int fiFlag = 0; // FI車
    private int kyabuFlag = 0; // キャブ車
    private int boaupFlag = 0; // ボアアップ
    private int cellAdFlag = 0; // セルあり
    private int reimportFlag = 0; // 逆輸入車
    private int oneOwnerFlag = 0; // 1オーナー
    private int usedCarFlag = 0; // 中古
    private int newCarFlag = 0; // 新車
    private int newCarTenjiFlag = 0; //　メーカー新車展示

    private int makerOfficialFlag = 0; // Maker新車
    private int makerGuaranteeFlag = 0; // Maker中古車
    private int clientHoshouFlag = 0; // 自社保証
    private int remodelOfficialFlag = 0; // 自社新車
    private int seibiFlag = 0; // 車検
    private int absFlag = 0; // ABS
    private int qualityFlag = 0; // 厳選車
    private int syuuhukuFlag = 0; // 修復歴あり
    private int checkTotalPriceFlag = 0; // 車体価格表示
    private int updateFlag = 0; // 更新車両
    private int newArrivaisFlag = 0; // 新着車両
    private int multiImageFlag = 0; // 多画像車両
    private int carMovieFlag = 0; // 車両動画掲載
    private int freeEstimateFlag = 0; //見積金額無料
    private int onlineShoppingFlag = 0; // ネット購入
    private int conditionSheetFlag = 0; //コンディションシート
    private int couponFlag = 0; // クーポン
    private int jbaFlag = 0; // 整備いらず車両
    /**
     * setShoppingFlag stores this value, but both request branches of parameter() send
     * shopping_flag from a local 0, so this field does not reach the map.
     */
    private int shoppingFlag = 0; // ショッピング

    /**
     * parameterWithWarrantyFlag() adds its key only when this is exactly 1; 0, 2 or any other
     * value adds nothing.
     */
    private int warrantyFlag = 0;

    // キーワード検索系変数
    private boolean isKeywordSearch = false;
    /**
     * Sent as "phrase" in keyword searches only; a null phrase becomes "null" through
     * String.valueOf and is dropped, as is "".
     */
    private String pharase = "";

    /**
     * Sort key; the stock-id branch also withholds the value "0", while the condition and keyword
     * branches send any non-empty value.
     */
    private String sort = "";
    private String sortClient = "";
    /**
     * Starts at 1; sent in the condition and keyword branches, never in the stock-id branch.
     */
    private int page = 1;
    /**
     * In the condition branch this list is put with a plain put, so stockbike_id is present even
     * when empty, as ""; in the stock-id branch an empty list adds no key.
     */
    private List<String> stockbikeId = new ArrayList<String>();
    /**
     * Added as client_id in every branch; the default "" adds nothing.
     */
    private String clientId = "";
    /**
     * Changed by addClientId, removeClientId and setClientIds; parameter() sends the single
     * clientId, not this list.
     */
    private List<String> clientIds = new ArrayList<String>();

    // 店舗名
    private String clientName = "";

    // 在庫IDだけ検索
    private boolean isOnlyStockbikeId = false;

    private List<String> oldStockbikeId = new ArrayList<String>();

    //======================================================================================
    // アクセサ
    //======================================================================================

    /****
     * 本体アクセサ（シングルトン）
     ***/
    public static synchronized Squeeze getInstance() {
        // 最初にnewするときのみに初期化
        if (instance == null) {
            // Created on the first call only; because the method is synchronized, two threads
            // making that first call cannot each create an instance.
            instance = new Squeeze();
        }
        // Every later call returns this same object, so a change made by any caller is seen by
        // every other caller of getInstance().
        return instance;
    }

    public void addClientId(String id) {
        // No duplicate check: adding the same id twice leaves it in the list twice.
        clientIds.add(id);
    }

    public void addStockbikeId(String id) {
        // Duplicates are kept, so an id added twice is sent twice, e.g. ["A","A"] joins to "A,A"
        // in stockbike_id.
        stockbikeId.add(id);
    }

    /***
     * カンマ区切りでListをStringに変換
     ***/
    private String getConvertArrayString(List<String> origin) {
        // Commas go only between elements: ["1","5"] gives "1,5", a single element comes back
        // unchanged, and an empty list gives "", which putParamater then skips.
        return StringUtils.join(origin, ",");
    }

    /***
     * 空でも"null"でもない値だけMapにセット
     ***/
    private void putParamater(Map<String, String> target, String key, String value) {
        // Rejects null, "" and the literal text "null"; the last matters because String.valueOf on
        // a null String field yields "null". Zero is not rejected, so an int of 0 is still stored
        // as "0".
        if (!TextUtils.isEmpty(value) && !"null".equals(value)) {
            target.put(key, value);
        }
    }

    public static Squeeze createAllSqueeze() {
        // Returns a fresh object independent of the singleton, so changes to it never touch
        // getInstance() state; apart from the name every field keeps its default.
        Squeeze squeeze = new Squeeze();
        squeeze.setSqueezeName("検索結果");
        return squeeze;
    }

    public int getAbsFlag() {
        return absFlag;
    }

    public int getAtFlag() {
        return atFlag;
    }

    public int getAudioFlag() {
        return audioFlag;
    }

    public int getBoaupFlag() {
        return boaupFlag;
    }

    public int getCarMovieFlag() {
        return carMovieFlag;
    }

    public int getCellAdFlag() {
        return cellAdFlag;
    }

    public int getCheckTotalPriceFlag() {
        return checkTotalPriceFlag;
    }

    public int getClientHoshouFlag() {
        return clientHoshouFlag;
    }

    public String getClientId() {
        return clientId;
    }

    public List<String> getClientIds() {
        return clientIds;
    }

    public String getClientName() {
        return clientName;
    }

    public List<String> getColor() {
        return color;
    }

    public List<String> getColorView() {
        return colorView;
    }

    public int getConditionSheetFlag() {
        return conditionSheetFlag;
    }

    public int getCouponFlag() {
        return couponFlag;
    }

    public int getEtcFlag() {
        return etcFlag;
    }

    public String getEventParameter() {
        // Rebuilds the map from parameter() and writes "key=value" pairs separated by ", "; pairs
        // follow HashMap iteration order, which need not match the order parameter() added them.
        Map<String, String> map = parameter();
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            // The first pair gets no leading separator, e.g. a map holding page=1 and sort=2
            // prints as "page=1, sort=2" or "sort=2, page=1".
            if (first) {
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
                first = false;
            } else {
                builder.append(", ");
                builder.append(entry.getKey());
                builder.append("=");
                builder.append(entry.getValue());
            }
        }

        return builder.toString();
    }

    public String getExhaust1() {
        return exhaust1;
    }

    public String getExhaust2() {
        return exhaust2;
    }

    public int getFiFlag() {
        return fiFlag;
    }

    public int getFreeEstimateFlag() {
        return freeEstimateFlag;
    }

    public int getFullcustumFlag() {
        return fullcustumFlag;
    }

    public int getHidFlag() {
        return hidFlag;
    }

    public int getJbaFlag() {
        return jbaFlag;
    }

    public int getKyabuFlag() {
        return kyabuFlag;
    }

    public int getMakerGuaranteeFlag() {
        return makerGuaranteeFlag;
    }

    public List<String> getMakerId() {
        return makerId;
    }

    public List<String> getMakerName() {
        return makerName;
    }

    public int getMakerOfficialFlag() {
        return makerOfficialFlag;
    }

    public int getMeterOutsideFlag() {
        return meterOutsideFlag;
    }

    public int getMtFlag() {
        return mtFlag;
    }

    public int getMufflerOutosideFlag() {
        return mufflerOutosideFlag;
    }

    public int getMultiImageFlag() {
        return multiImageFlag;
    }

    public int getNaviFlag() {
        return naviFlag;
    }

    public String getNenshiki1() {
        return nenshiki1;
    }

    public String getNenshiki2() {
        return nenshiki2;
    }

    public int getNewArrivaisFlag() {
        return newArrivaisFlag;
    }

    public int getNewCarFlag() {
        return newCarFlag;
    }

    public int getNewCarTenjiFlag() {
        return newCarTenjiFlag;
    }

    public int getNormalFlag() {
        return normalFlag;
    }

    public List<String> getOldStockbikeId() {
        return oldStockbikeId;
    }

    public int getOneOwnerFlag() {
        return oneOwnerFlag;
    }

    public int getOnlineShoppingFlag() {
        return onlineShoppingFlag;
    }

    public int getPage() {
        return page;
    }

    public String getPharase() {
        return pharase;
    }

    public List<String> getPrefC() {
        return prefC;
    }

    public List<String> getPrefName() {
        return prefName;
    }

    public String getPriceHigh() {
        return priceHigh;
    }

    public String getPriceLow() {
        return priceLow;
    }

    public int getQualityFlag() {
        return qualityFlag;
    }

    public int getReimportFlag() {
        return reimportFlag;
    }

    public int getRemodelOfficialFlag() {
        return remodelOfficialFlag;
    }

    public String getScreenParameter() {
        // Same walk as getEventParameter() but with ":" between key and value, e.g. "page:1,
        // phrase:abc".
        Map<String, String> map = parameter();
        StringBuilder builder = new StringBuilder();

        boolean first = true;
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (first) {
                builder.append(entry.getKey());
                builder.append(":");
                builder.append(entry.getValue());
                first = false;
            } else {
                builder.append(", ");
                builder.append(entry.getKey());
                builder.append(":");
                builder.append(entry.getValue());
            }
        }

        return builder.toString();
    }

    public int getSecurityFlag() {
        return securityFlag;
    }

    public int getSeibiFlag() {
        return seibiFlag;
    }

    public int getShoppingFlag() {
        return shoppingFlag;
    }

    public String getSort() {
        return sort;
    }

    public String getSortClient() {
        return sortClient;
    }

    public String getSoukouEnd() {
        return soukouEnd;
    }

    public String getSoukouStart() {
        return soukouStart;
    }

    public String getSqueezeName() {
        return squeezeName;
    }

    public List<String> getStockbikeId() {
        return stockbikeId;
    }

    public int getSuto2Flag() {
        return suto2Flag;
    }

    public int getSuto4Flag() {
        return suto4Flag;
    }

    public List<String> getSyasyuGroupId() {
        return syasyuGroupId;
    }

    public List<String> getSyasyuId() {
        return syasyuId;
    }

    public List<String> getSyasyuInitials() {
        return syasyuInitials;
    }

    public List<String> getSyasyuName() {
        return syasyuName;
    }

    public int getSyuuhukuFlag() {
        return syuuhukuFlag;
    }

    public int getTabId() {
        return tabId;
    }

    public List<String> getTypeId() {
        return typeId;
    }

    public List<String> getTypeName() {
        return typeName;
    }

    public int getUpdateFlag() {
        return updateFlag;
    }

    public int getUsedCarFlag() {
        return usedCarFlag;
    }

    public int getWarrantyFlag() {
        return warrantyFlag;
    }

    public boolean isKeywordSearch() {
        return isKeywordSearch;
    }

    public boolean isOnlyStockbikeId() {
        return isOnlyStockbikeId;
    }

    /***
     * 条件
     */
    public Map<String, String> parameter() {
        // A new map on each call, so callers may add keys to the result, as
        // parameterWithWarrantyFlag() does, without changing this object.
        Map<String, String> target_param = new HashMap<String, String>();

        // Stock-id-only mode is tested first, so when both booleans are true the stock-id branch
        // runs and isKeywordSearch has no effect.
        if (!isOnlyStockbikeId()) {
            if (!isKeywordSearch()) {
                // Uses put rather than putParamater, so with an empty list stockbike_id is still
                // sent, with the value "".
                target_param.put("stockbike_id", getConvertArrayString(getStockbikeId()));
                putParamater(target_param, "maker_id", getConvertArrayString(getMakerId()));
                putParamater(target_param, "syasyu_id", getConvertArrayString(getSyasyuId()));
                putParamater(target_param, "type_id", getConvertArrayString(getTypeId()));

                // Both bounds go out when either one differs from its default: with exhaust1 at
                // ZERO's value and exhaust2 at INFINITY's neither is sent, but changing only
                // exhaust2 sends exhaust1 too.
                if (!ExhaustLevel.ZERO.getValue().equals(getExhaust1()) || !ExhaustLevel.INFINITY.getValue().equals(getExhaust2())) {
                    putParamater(target_param, "exhaust1", getExhaust1());
                    putParamater(target_param, "exhaust2", getExhaust2());
                }

                // An unset (null) bound becomes "null" here and is dropped by putParamater, so
                // only bounds that were actually set produce keys.
                putParamater(target_param, "price_low", String.valueOf(getPriceLow()));
                putParamater(target_param, "price_high", String.valueOf(getPriceHigh()));
                putParamater(target_param, "soukou_start", String.valueOf(getSoukouStart()));
                putParamater(target_param, "soukou_end", String.valueOf(getSoukouEnd()));
                putParamater(target_param, "nenshiki1", String.valueOf(getNenshiki1()));
                putParamater(target_param, "nenshiki2", String.valueOf(getNenshiki2()));

                putParamater(target_param, "color", getConvertArrayString(getColor()));

                // With 47 or more codes no pref_c key is sent at all; the copy keeps remove("00")
                // from altering the stored prefC list.
                if (getPrefC().size() < 47) {
                    List<String> temp = new ArrayList<String>(getPrefC());
                    // List.remove(Object) drops only the first "00": ["00","13","27"] sends
                    // "13,27", while ["00"] alone joins to "" and adds no key.
                    temp.remove("00"); // 全国は外す
                    putParamater(target_param, "pref_c", getConvertArrayString(temp));
                }

                // An int never becomes empty or "null", so every flag in this run is sent, as "0"
                // or whatever value was set.
                putParamater(target_param, "navi_flag", String.valueOf(getNaviFlag()));
                putParamater(target_param, "audio_flag", String.valueOf(getAudioFlag()));
                putParamater(target_param, "security_flag", String.valueOf(getSecurityFlag()));
                putParamater(target_param, "etc_flag", String.valueOf(getEtcFlag()));
                putParamater(target_param, "hid_flag", String.valueOf(getHidFlag()));
                putParamater(target_param, "normal_flag", String.valueOf(getNormalFlag()));
                putParamater(target_param, "fullcustum_flag", String.valueOf(getFullcustumFlag()));
                // Key spellings here are the names that go on the wire; editing one changes what
                // is sent, independent of the getter names.
                putParamater(target_param, "muffller_outoside_flag", String.valueOf(getMufflerOutosideFlag()));
                putParamater(target_param, "meter_outside_flag", String.valueOf(getMeterOutsideFlag()));
                putParamater(target_param, "mt_flag", String.valueOf(getMtFlag()));
                putParamater(target_param, "at_flag", String.valueOf(getAtFlag()));
                putParamater(target_param, "suto2_flag", String.valueOf(getSuto2Flag()));
                putParamater(target_param, "suto4_flag", String.valueOf(getSuto4Flag()));
                putParamater(target_param, "fi_flag", String.valueOf(getFiFlag()));
                putParamater(target_param, "kyabu_flag", String.valueOf(getKyabuFlag()));
                putParamater(target_param, "boaup_flag", String.valueOf(getBoaupFlag()));
                putParamater(target_param, "cell_ad_flag", String.valueOf(getCellAdFlag()));
                putParamater(target_param, "reimport_flag", String.valueOf(getReimportFlag()));
                putParamater(target_param, "one_owner_flag", String.valueOf(getOneOwnerFlag()));
                putParamater(target_param, "used_car_flag", String.valueOf(getUsedCarFlag()));
                putParamater(target_param, "new_car_flag", String.valueOf(getNewCarFlag()));
                putParamater(target_param, "new_car_tenji_flag", String.valueOf(getNewCarTenjiFlag()));

                putParamater(target_param, "maker_official_flag", String.valueOf(getMakerOfficialFlag()));
                putParamater(target_param, "maker_guarantee_flag", String.valueOf(getMakerGuaranteeFlag()));
                putParamater(target_param, "client_hoshou_flag", String.valueOf(getClientHoshouFlag()));
                putParamater(target_param, "remodel_official_flag", String.valueOf(getRemodelOfficialFlag()));
                putParamater(target_param, "seibi_flag", String.valueOf(getSeibiFlag()));
                putParamater(target_param, "abs_flag", String.valueOf(getAbsFlag()));
                putParamater(target_param, "quality_flag", String.valueOf(getQualityFlag()));
                putParamater(target_param, "syuuhuku_flag", String.valueOf(getSyuuhukuFlag()));
                putParamater(target_param, "check_total_price_flag", String.valueOf(getCheckTotalPriceFlag()));
                putParamater(target_param, "update_flag", String.valueOf(getUpdateFlag()));
                putParamater(target_param, "new_arrivals_flag", String.valueOf(getNewArrivaisFlag()));
                putParamater(target_param, "multi_image_flag", String.valueOf(getMultiImageFlag()));
                putParamater(target_param, "car_movie_flag", String.valueOf(getCarMovieFlag()));
                putParamater(target_param, "free_estimate_flag", String.valueOf(getFreeEstimateFlag()));
                putParamater(target_param, "online_shopping_flag", String.valueOf(getOnlineShoppingFlag()));
                // This key ends in "_flg", unlike the keys around it.
                putParamater(target_param, "conditionsheet_flg", String.valueOf(getConditionSheetFlag()));
                putParamater(target_param, "coupon_flag", String.valueOf(getCouponFlag()));

                putParamater(target_param, "jba_flag", String.valueOf(getJbaFlag()));

                // shopping_flag is always "0" in this branch; the stored shoppingFlag is not
                // consulted.
                int shortShopping = 0;
                putParamater(target_param, "shopping_flag", String.valueOf(shortShopping));

                // The isEmpty check repeats putParamater's own filter, so any non-empty sort,
                // including "0", is sent in this branch.
                if (!TextUtils.isEmpty(getSort())) {
                    putParamater(target_param, "sort", getSort());
                }
                // page is an int, so it is always sent, "1" by default.
                putParamater(target_param, "page", String.valueOf(getPage()));

            } else {
                // キーワード検索
                if (!TextUtils.isEmpty(getSort())) {
                    putParamater(target_param, "sort", getSort());
                }
                putParamater(target_param, "page", String.valueOf(getPage()));
                // A non-null phrase passes unchanged; an empty or null phrase adds no key.
                putParamater(target_param, "phrase", String.valueOf(getPharase()));
                // Both values come from the constants, so every keyword request carries limit=30
                // and ver=2.0.
                putParamater(target_param, "limit", String.valueOf(limit));
                putParamater(target_param, "ver", ver);
            }

        } else {
            // Unlike the other branches, a sort of "0" is withheld here as well as an empty one.
            if (!TextUtils.isEmpty(getSort()) && !"0".equals(getSort())) {
                putParamater(target_param, "sort", getSort());
            }
            // Here stockbike_id goes through putParamater, so an empty list adds no key, unlike
            // the condition branch.
            putParamater(target_param, "stockbike_id", getConvertArrayString(getStockbikeId()));

            // This branch sends stock ids, sort and the toggle flags, but no maker, price, color,
            // pref_c, exhaust, page or conditionsheet_flg keys.
            putParamater(target_param, "navi_flag", String.valueOf(getNaviFlag()));
            putParamater(target_param, "client_hoshou_flag", String.valueOf(getClientHoshouFlag()));
            putParamater(target_param, "quality_flag", String.valueOf(getQualityFlag()));
            putParamater(target_param, "online_shopping_flag", String.valueOf(getOnlineShoppingFlag()));
            putParamater(target_param, "abs_flag", String.valueOf(getAbsFlag()));
            putParamater(target_param, "at_flag", String.valueOf(getAtFlag()));
            putParamater(target_param, "check_total_price_flag", String.valueOf(getCheckTotalPriceFlag()));
            putParamater(target_param, "boaup_flag", String.valueOf(getBoaupFlag()));
            putParamater(target_param, "muffller_outoside_flag", String.valueOf(getMufflerOutosideFlag()));
            putParamater(target_param, "multi_image_flag", String.valueOf(getMultiImageFlag()));
            putParamater(target_param, "one_owner_flag", String.valueOf(getOneOwnerFlag()));
            putParamater(target_param, "maker_official_flag", String.valueOf(getMakerOfficialFlag()));
            putParamater(target_param, "used_car_flag", String.valueOf(getUsedCarFlag()));
            putParamater(target_param, "maker_guarantee_flag", String.valueOf(getMakerGuaranteeFlag()));
            putParamater(target_param, "car_movie_flag", String.valueOf(getCarMovieFlag()));
            putParamater(target_param, "normal_flag", String.valueOf(getNormalFlag()));
            putParamater(target_param, "cell_ad_flag", String.valueOf(getCellAdFlag()));
            putParamater(target_param, "remodel_official_flag", String.valueOf(getRemodelOfficialFlag()));
            putParamater(target_param, "audio_flag", String.valueOf(getAudioFlag()));
            putParamater(target_param, "seibi_flag", String.valueOf(getSeibiFlag()));
            putParamater(target_param, "hid_flag", String.valueOf(getHidFlag()));
            putParamater(target_param, "fi_flag", String.valueOf(getFiFlag()));
            putParamater(target_param, "mt_flag", String.valueOf(getMtFlag()));
            putParamater(target_param, "jba_flag", String.valueOf(getJbaFlag()));
            putParamater(target_param, "etc_flag", String.valueOf(getEtcFlag()));
            putParamater(target_param, "reimport_flag", String.valueOf(getReimportFlag()));
            putParamater(target_param, "fullcustum_flag", String.valueOf(getFullcustumFlag()));
            putParamater(target_param, "free_estimate_flag", String.valueOf(getFreeEstimateFlag()));
            putParamater(target_param, "kyabu_flag", String.valueOf(getKyabuFlag()));

            putParamater(target_param, "update_flag", String.valueOf(getUpdateFlag()));
            putParamater(target_param, "security_flag", String.valueOf(getSecurityFlag()));
            putParamater(target_param, "suto4_flag", String.valueOf(getSuto4Flag()));
            putParamater(target_param, "new_car_tenji_flag", String.valueOf(getNewCarTenjiFlag()));
            putParamater(target_param, "syuuhuku_flag", String.valueOf(getSyuuhukuFlag()));

            putParamater(target_param, "suto2_flag", String.valueOf(getSuto2Flag()));
            putParamater(target_param, "meter_outside_flag", String.valueOf(getMeterOutsideFlag()));
            putParamater(target_param, "new_arrivals_flag", String.valueOf(getNewArrivaisFlag()));
            putParamater(target_param, "coupon_flag", String.valueOf(getCouponFlag()));

            // As in the condition branch, shopping_flag is fixed at "0".
            int shortShopping = 0;
            putParamater(target_param, "shopping_flag", String.valueOf(shortShopping));

            putParamater(target_param, "new_car_flag", String.valueOf(getNewCarFlag()));
        }

        // Reached after all three branches; the default "" adds nothing, and a null client id
        // becomes "null" and is dropped as well.
        putParamater(target_param, "client_id", String.valueOf(getClientId()));

        return target_param;
    }

    public Map<String, String> parameterWithWarrantyFlag() {
        // Builds on a fresh parameter() map, so the extra key never appears in later parameter()
        // results.
        Map<String, String> map = parameter();
        // Only the value 1 adds the key, and its value is then always "1"; any other value leaves
        // the map exactly as parameter() built it.
        if (warrantyFlag == 1) {
            putParamater(map, "goo_warranty_flg", String.valueOf(getWarrantyFlag()));
        }

        return map;
    }

    public void removeClientId(String id) {
        // Removes only the first matching id; an id that is not present changes nothing.
        clientIds.remove(id);
    }

    public void removeStockbikeId(String id) {
        // With duplicates, one call removes one copy: ["A","A"] becomes ["A"], and stockbike_id
        // then sends "A".
        stockbikeId.remove(id);
    }

    public void setAbsFlag(int absFlag) {
        this.absFlag = absFlag;
    }

    public void setAtFlag(int atFlag) {
        this.atFlag = atFlag;
    }

    public void setAudioFlag(int audioFlag) {
        this.audioFlag = audioFlag;
    }

    public void setBoaupFlag(int boaupFlag) {
        this.boaupFlag = boaupFlag;
    }

    public void setCarMovieFlag(int carMovieFlag) {
        this.carMovieFlag = carMovieFlag;
    }

    public void setCellAdFlag(int cellAdFlag) {
        this.cellAdFlag = cellAdFlag;
    }

    public void setCheckTotalPriceFlag(int checkTotalPriceFlag) {
        this.checkTotalPriceFlag = checkTotalPriceFlag;
    }

    public void setClientHoshouFlag(int clientHoshouFlag) {
        this.clientHoshouFlag = clientHoshouFlag;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientIds(ArrayList<String> clientIds) {
        // Stores the caller's list itself, so later changes the caller makes to that list show up
        // here and in addClientId results.
        this.clientIds = clientIds;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setColor(List<String> color) {
        this.color = color;
    }

    public void setColorView(List<String> colorView) {
        this.colorView = colorView;
    }

    public void setConditionSheetFlag(int conditionSheetFlag) {
        this.conditionSheetFlag = conditionSheetFlag;
    }

    public void setCouponFlag(int couponFlag) {
        this.couponFlag = couponFlag;
    }

    public void setEtcFlag(int etcFlag) {
        this.etcFlag = etcFlag;
    }

    public void setExhaust1(String exhaust1) {
        this.exhaust1 = exhaust1;
    }

    public void setExhaust2(String exhaust2) {
        this.exhaust2 = exhaust2;
    }

    public void setFiFlag(int fiFlag) {
        this.fiFlag = fiFlag;
    }

    public void setFreeEstimateFlag(int freeEstimateFlag) {
        this.freeEstimateFlag = freeEstimateFlag;
    }

    public void setFullcustumFlag(int fullcustumFlag) {
        this.fullcustumFlag = fullcustumFlag;
    }

    public void setHidFlag(int hidFlag) {
        this.hidFlag = hidFlag;
    }

    public void setJbaFlag(int jbaFlag) {
        this.jbaFlag = jbaFlag;
    }

    public void setKeywordSearch(boolean isKeywordSearch) {
        // Takes effect only while isOnlyStockbikeId is false; otherwise parameter() never reads
        // it.
        this.isKeywordSearch = isKeywordSearch;
    }

    public void setKyabuFlag(int kyabuFlag) {
        this.kyabuFlag = kyabuFlag;
    }

    public void setMakerGuaranteeFlag(int makerGuaranteeFlag) {
        this.makerGuaranteeFlag = makerGuaranteeFlag;
    }

    public void setMakerId(List<String> makerId) {
        this.makerId = makerId;
    }

    public void setMakerName(List<String> makerName) {
        this.makerName = makerName;
    }

    public void setMakerOfficialFlag(int makerOfficialFlag) {
        this.makerOfficialFlag = makerOfficialFlag;
    }

    public void setMeterOutsideFlag(int meterOutsideFlag) {
        this.meterOutsideFlag = meterOutsideFlag;
    }

    public void setMtFlag(int mtFlag) {
        this.mtFlag = mtFlag;
    }

    public void setMufflerOutosideFlag(int mufflerOutosideFlag) {
        this.mufflerOutosideFlag = mufflerOutosideFlag;
    }

    public void setMultiImageFlag(int multiImageFlag) {
        this.multiImageFlag = multiImageFlag;
    }

    public void setNaviFlag(int naviFlag) {
        this.naviFlag = naviFlag;
    }

    public void setNenshiki1(String nenshiki1) {
        this.nenshiki1 = nenshiki1;
    }

    public void setNenshiki2(String nenshiki2) {
        this.nenshiki2 = nenshiki2;
    }

    public void setNewArrivaisFlag(int newArrivaisFlag) {
        this.newArrivaisFlag = newArrivaisFlag;
    }

    public void setNewCarFlag(int newCarFlag) {
        this.newCarFlag = newCarFlag;
    }

    public void setNewCarTenjiFlag(int newCarTenjiFlag) {
        this.newCarTenjiFlag = newCarTenjiFlag;
    }

    public void setNormalFlag(int normalFlag) {
        this.normalFlag = normalFlag;
    }

    public void setOldStockbikeId(List<String> oldStockbikeId) {
        this.oldStockbikeId = oldStockbikeId;
    }

    public void setOneOwnerFlag(int oneOwnerFlag) {
        this.oneOwnerFlag = oneOwnerFlag;
    }

    public void setOnlineShoppingFlag(int onlineShoppingFlag) {
        this.onlineShoppingFlag = onlineShoppingFlag;
    }

    public void setOnlyStockbikeId(boolean isOnlyStockbikeId) {
        // When true, parameter() builds the stock-id-only map and ignores isKeywordSearch.
        this.isOnlyStockbikeId = isOnlyStockbikeId;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public void setPharase(String pharase) {
        this.pharase = pharase;
    }

    public void setPrefC(List<String> prefC) {
        // Stored by reference; parameter() works on a copy when taking out "00", so that removal
        // never reaches this list.
        this.prefC = prefC;
    }

    public void setPrefName(List<String> prefName) {
        this.prefName = prefName;
    }

    public void setPriceHigh(String priceHigh) {
        this.priceHigh = priceHigh;
    }

    public void setPriceLow(String priceLow) {
        this.priceLow = priceLow;
    }

    public void setQualityFlag(int qualityFlag) {
        this.qualityFlag = qualityFlag;
    }

    public void setReimportFlag(int reimportFlag) {
        this.reimportFlag = reimportFlag;
    }

    public void setRemodelOfficialFlag(int remodelOfficialFlag) {
        this.remodelOfficialFlag = remodelOfficialFlag;
    }

    public void setSecurityFlag(int securityFlag) {
        this.securityFlag = securityFlag;
    }

    public void setSeibiFlag(int seibiFlag) {
        this.seibiFlag = seibiFlag;
    }

    public void setShoppingFlag(int shoppingFlag) {
        this.shoppingFlag = shoppingFlag;
    }

    public void setSort(String sort) {
        // "" is skipped in every branch; "0" is skipped only in stock-id-only mode.
        this.sort = sort;
    }

    public void setSortClient(String sortClient) {
        this.sortClient = sortClient;
    }

    public void setSoukouEnd(String soukouEnd) {
        this.soukouEnd = soukouEnd;
    }

    public void setSoukouStart(String soukouStart) {
        this.soukouStart = soukouStart;
    }

    public void setSqueezeName(String squeezeName) {
        this.squeezeName = squeezeName;
    }

    public void setStockbikeId(List<String> stockbikeId) {
        // Replaces the list by reference, so addStockbikeId and removeStockbikeId then change the
        // caller's list too.
        this.stockbikeId = stockbikeId;
    }

    public void setSuto2Flag(int suto2Flag) {
        this.suto2Flag = suto2Flag;
    }

    public void setSuto4Flag(int suto4Flag) {
        this.suto4Flag = suto4Flag;
    }

    public void setSyasyuGroupId(List<String> syasyuGroupId) {
        this.syasyuGroupId = syasyuGroupId;
    }

    public void setSyasyuId(List<String> syasyuId) {
        this.syasyuId = syasyuId;
    }

    public void setSyasyuInitials(List<String> syasyuInitials) {
        this.syasyuInitials = syasyuInitials;
    }

    public void setSyasyuName(List<String> syasyuName) {
        this.syasyuName = syasyuName;
    }

    public void setSyuuhukuFlag(int syuuhukuFlag) {
        this.syuuhukuFlag = syuuhukuFlag;
    }

    public void setTabId(int tabId) {
        this.tabId = tabId;
    }

    public void setTypeId(List<String> typeId) {
        this.typeId = typeId;
    }

    public void setTypeName(List<String> typeName) {
        this.typeName = typeName;
    }

    public void setUpdateFlag(int updateFlag) {
        this.updateFlag = updateFlag;
    }

    public void setUsedCarFlag(int usedCarFlag) {
        this.usedCarFlag = usedCarFlag;
    }

    public void setWarrantyFlag(int warrantyFlag) {
        // Only 1 makes parameterWithWarrantyFlag() add its key; parameter() itself never sends
        // this value.
        this.warrantyFlag = warrantyFlag;
    }

}
