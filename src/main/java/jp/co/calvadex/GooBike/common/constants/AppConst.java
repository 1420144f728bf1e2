package jp.co.calvadex.GooBike.common.constants;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * App-wide constants: the slot numbers of the search conditions stored in PreferenceStore
 * (key "Squeeze"), list limits, sort choices, body colours and the web pages the app opens.
 */
public final class AppConst {

    private AppConst() {
    }

    // Slots of the stored search conditions. Favourites and all results come first, the saved
    // conditions take SAVE_SQUEEZE_NO_FAST..SAVE_SQUEEZE_NO_LAST and the browsing history the slot
    // after them (12 slots in all).
    public static final Integer INITIAL_SQUEEZE_NO_FAVORITE = 0;
    public static final Integer INITIAL_SQUEEZE_NO_ALL = 1;
    public static final int SAVE_SQUEEZE_NO_FAST = 2;
    public static final int SAVE_SQUEEZE_NO_LAST = 10;
    public static final Integer INITIAL_SQUEEZE_NO_HISTORY = 11;
    // Default saved conditions written on the first start when there is nothing to migrate.
    public static final Integer INITIAL_SQUEEZE_NO_NEW_ARRIVAIS = 2;
    public static final Integer INITIAL_SQUEEZE_NO_JBA = 3;
    public static final Integer INITIAL_SQUEEZE_NO_WARRANTY = 4;

    public static final Integer LIMIT_FAVORITE = 30;
    public static final Integer LIMIT_HISTORY = 30;

    // Release dates of the notices are yyyyMMdd.
    public static final int BIKE_INFORMATION_DATE_OK_LENGTH_INT = 8;

    // Review star values of a shop: a full and a half star.
    public static final Integer REVIEW_STAR = 1;
    public static final Integer REVIEW_STAR_HARF = 2;

    // Bike list sort: values sent as "sort", titles shown in the sort dialog (same order).
    public static final List<String> SORT_VALUE_LIST = Collections.unmodifiableList(Arrays.asList(
            "0", "1", "2", "3", "4", "5", "6"));
    public static final List<String> SORT_TITLE_LIST = Collections.unmodifiableList(Arrays.asList(
            "新着順", "価格の安い順", "価格の高い順", "年式の新しい順", "年式の古い順", "走行距離の少ない順", "排気量の小さい順"));

    // Shop list sort (sales shops and maintenance shops); "7" is the default order.
    public static final List<String> CLIENT_SORT_VALUE_LIST = Collections.unmodifiableList(Arrays.asList(
            "7", "1", "2"));
    public static final List<String> CLIENT_SORT_TITLE_LIST = Collections.unmodifiableList(Arrays.asList(
            "おすすめ順", "在庫台数の多い順", "評価の高い順"));
    public static final List<String> CLIENT_MAINTENANCE_SORT_VALUE_LIST = Collections.unmodifiableList(Arrays.asList(
            "7", "2"));
    public static final List<String> CLIENT_MAINTENANCE_SORT_TITLE_LIST = Collections.unmodifiableList(Arrays.asList(
            "おすすめ順", "評価の高い順"));

    // Body colour ids in the order of the colour buttons; "0" stands for all colours.
    public static final Map<String, String> COLOR_IDS;

    static {
        Map<String, String> colors = new LinkedHashMap<>();
        colors.put("0", "すべて");
        colors.put("30", "ホワイト系");
        colors.put("10", "レッド系");
        colors.put("20", "ピンク系");
        colors.put("15", "オレンジ系");
        colors.put("25", "イエロー系");
        colors.put("45", "カーキ系");
        colors.put("35", "グリーン系");
        colors.put("55", "スカイブルー系");
        colors.put("50", "ネイビー系");
        colors.put("37", "パープル系");
        colors.put("60", "ライトグレー系");
        colors.put("40", "ゴールド系");
        colors.put("65", "ブラック系");
        colors.put("90", "シルバー系");
        COLOR_IDS = Collections.unmodifiableMap(colors);
    }

    // Key sent with the access logs and the estimate page's user agent.
    public static final String SA_ACCESS_LOG_ESTIMATION_ADD_USER_AGENT_UUID = "goobike-app-android";

    // Web pages and feeds.
    public static final String API_BASE_HOST_HTTPS = "https://www.bikeportal.example";
    public static final String URL_BASIC = API_BASE_HOST_HTTPS + "/info/basic.html";
    public static final String URL_TOTAL = API_BASE_HOST_HTTPS + "/info/total_price.html";
    public static final String URL_CONDITION = API_BASE_HOST_HTTPS + "/bike/condition/?stockbike_id=";
    public static final String URL_SPECIFIC_TRADE = API_BASE_HOST_HTTPS + "/shop/tokusyoho/?client_id=";
    public static final String URL_GOOBIKE_KANTEI = API_BASE_HOST_HTTPS + "/kantei/";
    public static final String URL_GOOBIKE_SHOPPING = API_BASE_HOST_HTTPS + "/shopping/?";
    public static final String URL_HOSHO_EXPLAIN = API_BASE_HOST_HTTPS + "/hosho/";
    public static final String URL_CERTIFIED_FACTORY = API_BASE_HOST_HTTPS + "/shop/certified_factory/";
    public static final String SP_CLIENT_AFTER_SALES = API_BASE_HOST_HTTPS + "/sp/client/";
    public static final String CGI_ESTIMATE_CARTENTRY = API_BASE_HOST_HTTPS + "/php/estimate/cartentry.php?";
    public static final String CGI_ESTIMATE_DISP = API_BASE_HOST_HTTPS + "/php/estimate/disp.php?";
    public static final String ESTIMATE_CLIENT_AFTER_SALES = API_BASE_HOST_HTTPS + "/php/estimate/client_after_sales.php?";
    public static final String ABOUT_TOS_URL = API_BASE_HOST_HTTPS + "/info/kiyaku.html";
    public static final String URL_NEWS_FEED = API_BASE_HOST_HTTPS + "/news/rss/news.xml";
    public static final String URL_TAG_FEED = API_BASE_HOST_HTTPS + "/news/rss/impression.xml";
    public static final String URL_TOP_NEWS_BIKE = API_BASE_HOST_HTTPS + "/news/";
    public static final String URL_TOP_TEST_IMPRESSION = API_BASE_HOST_HTTPS + "/news/impression/";
    public static final String URL_OPEN_KAITORI = API_BASE_HOST_HTTPS + "/kaitori/";
    public static final String URL_OPEN_NEW_BIKE = API_BASE_HOST_HTTPS + "/newbike/";
    public static final String URL_OPEN_MOTOCLE = "https://www.community.example/";
}
