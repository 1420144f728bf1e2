/*
 * Builds one analytics event as a set of optional string fields and sends it to Firebase Analytics
 * (GA4), to the Aiqua SDK, or to both. Callers create it through the nested Builder. The Builder
 * fixes the event name from the EventName enum and fills the other fields from raw strings or from
 * label enums, whose toString returns the value that is sent. send first logs the event's text
 * form. buildBundle then turns each non-empty field into a Bundle entry next to a constant service
 * key, and the chosen channel methods deliver that Bundle. The Aiqua path copies the Bundle into a
 * JSONObject before tracking it, while GA4 takes the Bundle directly.
 */
package analytics;

import app.search.AppLogger;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

import org.json.JSONException;
import org.json.JSONObject;

import com.minevel.aiqua.sdk.AiquaSdk;
import config.AppConfig;
import org.apache.commons.lang3.StringUtils;

/**
 * 中古車アプリ用のログ通知ユーティリティ
 * GA4 と Aiqua の両方に対応
 */
public class UsedBikeLogEvent {

    // イベント名
    private String eventName = null;

    /**
     * Value for the detail key, filled only from a LinkLocation label through setDetail and left
     * out of the payload when null or empty.
     */
    private String detail = null;

    /**
     * Filled from a ViewType label by setSubDetail. Like the other optional fields, it is dropped
     * from both the Bundle and the log text when null or empty.
     */
    private String subDetail = null;  // detail の補助

    /**
     * Holds an ElementType2 label such as "button" once setLinkType runs, and linkScreen holds a
     * ScreenName label.
     */
    private String linkType = null;
    private String linkScreen = null;
    /**
     * Stored exactly as given. The trailing underscore is added only when the Bundle and the log
     * text are written, so "123" goes out as "123_" and must not be passed with the underscore
     * already on it.
     */
    private String protoClientId = null;
    private String stockbikeId = null;
    /**
     * Prices, years and distance are kept as strings the caller has already formatted and are
     * forwarded unchanged; this class does no parsing, unit conversion or range check on them.
     */
    private String price = null;
    private String totalPrice = null;
    private String firstRegistrationYear = null;
    private String modelYear = null;
    private String distanceTraveled = null;
    private String brandName = null;
    private String carModelName = null;
    private String bodyTypeName = null;
    private String exhaust = null;
    /**
     * Receives a CartStep label through setPhase, for example "cart" or "finish".
     */
    private String phase = null;
    private String check = null;
    private String position = null;
    private String index = null;
    private String media = null;

    private String usedbikePagecategory = null;   // 中古車
    private String motoclePagecategory = null;    // 原付
    private String kaitoriPagecategory = null;    // 買取


    /**
     * GA4/Aiquaが扱える形式のBundleを生成するのみ
     */
    private Bundle buildBundle() {

        // A fresh Bundle is made on each call, so calling send more than once on one event
        // rebuilds the payload from the current field values each time.
        Bundle bundle = new Bundle();
        // service is written first and unconditionally, so the Bundle always has at least this one
        // entry even when no optional field is set.
        bundle.putString("service", "usedbike_app");
        // StringUtils.isEmpty is true for both null and "", so unset fields and empty strings are
        // left out entirely rather than sent as blank values; a string of spaces is not empty and
        // is sent as is.
        if (!StringUtils.isEmpty(detail)) bundle.putString("detail", detail);
        if (!StringUtils.isEmpty(subDetail)) bundle.putString("sub_detail", subDetail);
        if (!StringUtils.isEmpty(linkType)) bundle.putString("link_type", linkType);
        if (!StringUtils.isEmpty(linkScreen)) bundle.putString("link_screen", linkScreen);
        // For example protoClientId "A12" becomes "A12_" here. toString adds the same suffix, so
        // the log line matches what is sent.
        if (!StringUtils.isEmpty(protoClientId)) bundle.putString("proto_client_id", protoClientId + "_");
        if (!StringUtils.isEmpty(stockbikeId)) bundle.putString("stockbike_id", stockbikeId);
        if (!StringUtils.isEmpty(price)) bundle.putString("price", price);
        if (!StringUtils.isEmpty(totalPrice)) bundle.putString("total_price", totalPrice);
        if (!StringUtils.isEmpty(firstRegistrationYear)) bundle.putString("first_registration_year", firstRegistrationYear);
        if (!StringUtils.isEmpty(modelYear)) bundle.putString("model_year", modelYear);
        if (!StringUtils.isEmpty(distanceTraveled)) bundle.putString("distance_traveled", distanceTraveled);
        if (!StringUtils.isEmpty(brandName)) bundle.putString("brand_name", brandName);
        if (!StringUtils.isEmpty(carModelName)) bundle.putString("car_model_name", carModelName);
        if (!StringUtils.isEmpty(bodyTypeName)) bundle.putString("body_type_name", bodyTypeName);
        if (!StringUtils.isEmpty(exhaust)) bundle.putString("exhaust", exhaust);
        if (!StringUtils.isEmpty(phase)) bundle.putString("phase", phase);
        if (!StringUtils.isEmpty(check)) bundle.putString("check", check);
        if (!StringUtils.isEmpty(position)) bundle.putString("position", position);
        if (!StringUtils.isEmpty(index)) bundle.putString("index", index);
        if (!StringUtils.isEmpty(media)) bundle.putString("media", media);
        if (!StringUtils.isEmpty(usedbikePagecategory)) bundle.putString("usedbike_pagecategory", usedbikePagecategory);
        if (!StringUtils.isEmpty(motoclePagecategory)) bundle.putString("motocle_pagecategory", motoclePagecategory);
        if (!StringUtils.isEmpty(kaitoriPagecategory)) bundle.putString("kaitori_pagecategory", kaitoriPagecategory);

        return bundle;
    }

    /**
     * Copies each Bundle entry into a JSONObject under the same key, then reports the event to
     * Aiqua under eventName in one call.
     */
    private void sendAiqua(Context context, String eventName, Bundle bundle) {

        JSONObject jsonObject = new JSONObject();
        // Keys are read straight from the Bundle, so the JSON carries exactly the entries
        // buildBundle wrote, service included, and nothing more.
        for(String key : bundle.keySet()){
            try {
                // JSONObject.wrap leaves String values unchanged, and buildBundle stores only
                // Strings, so each value lands in the JSON as a plain string.
                jsonObject.put(key, JSONObject.wrap(bundle.get(key)));
            } catch (JSONException e) {
                // A failure on one key is only printed. The loop continues, and the event is still
                // tracked without that key rather than being dropped.
                e.printStackTrace();
            }
        }

        // 全項目を詰めてから1回だけ送信する
        AiquaSdk client = AiquaSdk.getInstance(context);
        // The attribute is set only when syncNotificationFlag returns Boolean.FALSE. A TRUE or null
        // result skips it, and calling equals on the constant keeps a null result from throwing.
        if (Boolean.FALSE.equals(AiquaTracker.syncNotificationFlag(null, null))) {
            // This attribute update happens before trackEventWithParams, so when it runs, the
            // notification state is set on the client before the event is tracked.
            client.setAttribute(AppConfig.NOTIFICATION_ATTRIBUTE, AppConfig.getNotificationState());
        }
        // eventName is the EventName label, such as "page_view", not the enum constant name
        // "PageView".
        client.trackEventWithParams(eventName, jsonObject);
    }

    /**
     * Reports the event to Firebase Analytics for the given context, using eventName as the event
     * name and the Bundle entries as its parameters.
     */
    private void sendGa4(Context context, String eventName, Bundle bundle) {
        // getInstance is called on each send instead of being cached, so this class keeps no
        // analytics state between events.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        firebaseAnalytics.logEvent(eventName, bundle);
    }


    /**
     * Chooses the destinations in send: GA4 alone, Aiqua alone, or both, with GA4 sent before
     * Aiqua.
     */
    public enum Channel {
        GA4,
        AIQUA,
        BOTH
    }

    // link_type に設定する値
    public enum ElementType2 {
        /**
         * Each constant carries the label that toString returns. For example, Button is sent as
         * link_type "button", not as its constant name.
         */
        Field("field"),
        Button("button"),
        Text("text");

        /**
         * Set once by the constructor and returned by toString. setLinkType relies on it instead
         * of name(), which would give "Button" rather than "button".
         */
        private String label;

        private ElementType2(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    // sub_detail に設定する値
    public enum ViewType {
        /**
         * Several labels here, such as the magazines list and top tab ones, are the same strings
         * as the LinkLocation constants of the same name, so sub_detail and detail can carry
         * identical values.
         */
        NormalView("normal_view"),
        ExpansionView("expansion_view"),
        Visit("visit"),
        Online("online"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        MagazinesListTestDriveImpression("usedbike_app-magazines_list-test_drive_impression"),
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab"),
        ;

        private String label;

        private ViewType(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    // phase に設定する値
    public enum CartStep {
        /**
         * setPhase sends these as the phase key; Finish becomes "finish" and Cart becomes "cart".
         */
        Finish("finish"),
        Cart("cart");

        private String label;

        private CartStep(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * link_screen に設定するスクリーンネーム
     */
    public enum ScreenName {
        /**
         * Each label is "usedbike_app-" followed by a snake_case screen name. Many of them equal
         * LinkLocation labels; for example, SelectBrand is "usedbike_app-select_brand" in both
         * enums.
         */
        SelectExhaust("usedbike_app-select_exhaust"),
        SelectBrand("usedbike_app-select_brand"),
        SelectCarModel("usedbike_app-select_car_model"),
        BikeSearchList("usedbike_app-bike_search_list"),
        Top("usedbike_app-top"),
        SearchBike("usedbike_app-search_bike"),
        SalesClientList("usedbike_app-sales_client_list"),
        SelectPrefecture("usedbike_app-select_prefecture"),
        MaintenanceClientList("usedbike_app-maintenance_client_list"),
        FavoriteList("usedbike_app-favorite_list"),
        BrowseHistoryList("usedbike_app-browse_history_list"),
        SaveConditionList("usedbike_app-save_condition_list"),
        InfomationList("usedbike_app-infomation_list"),
        AboutApp("usedbike_app-about_app"),
        ClientMap("usedbike_app-client_map"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        SelectPrefectureNearbyStores("usedbike_app-select_prefecture-nearby_stores"),
        ;

        private String label;

        private ScreenName(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /**
     * detail に設定するリンク位置
     */
    public enum LinkLocation {

        // トップ画面
        Top("usedbike_app-top"),
        /**
         * Labels are built from a screen label, a hyphen and the tapped element, so TopSelectBrand
         * is the Top label plus "-select_brand". setDetail sends the label, never the constant
         * name.
         */
        TopSelectBrand("usedbike_app-top-select_brand"),
        TopSelectAllBrand("usedbike_app-top-select_all_brand"),
        TopSelectBodyType("usedbike_app-top-select_body_type"),
        TopSelectRegion("usedbike_app-top-select_region"),
        TopKaitoriBanner("usedbike_app-top-kaitori_banner"),
        // 買取バナー
        SelectExhaustKaitoriBanner("usedbike_app-select_exhaust-kaitori_banner"),
        SelectCarKaitoriBanner("usedbike_app-select_car-kaitori_banner"),
        BikeSearchListKaitoriBanner("usedbike_app-bike_search_list-kaitori_banner"),
        BikeFavoriteListKaitoriBanner("usedbike_app-favorite_list-kaitori_banner"),
        BikeHistoryListKaitoriBanner("usedbike_app-browse_history_list-kaitori_banner"),
        BikeDetailKaitoriBanner("usedbike_app-bike_detail-kaitori_banner"),
        SalesClientListKaitoriBanner("usedbike_app-sales_client_list-kaitori_banner"),
        MaintenanceClientListKaitoriBanner("usedbike_app-maintenance_client_list-kaitori_banner"),
        SalesClientDetailKaitoriBanner("usedbike_app-sales_client_detail-kaitori_banner"),
        /**
         * These bare screen labels repeat the ScreenName values, so a detail can name a whole
         * screen as well as one element on it.
         */
        SelectBrand("usedbike_app-select_brand"),
        SelectExhaust("usedbike_app-select_exhaust"),
        SelectCarModel("usedbike_app-select_car_model"),
        BikeSearchList("usedbike_app-bike_search_list"),
        FavoriteList("usedbike_app-favorite_list"),
        BrowseHistoryList("usedbike_app-browse_history_list"),
        SelectBrandSubmit("usedbike_app-select_brand-submit"),
        SelectExhaustSubmit("usedbike_app-select_exhaust-submit"),
        SelectCarModelSubmit("usedbike_app-select_car_model-submit"),
        // 共通メニュー
        Menu("usedbike_app-menu"),
        MenuTop("usedbike_app-menu-top"),
        MenuBikeSearchList("usedbike_app-menu-bike_search_list"),
        MenuSearchBike("usedbike_app-menu-search_bike"),
        MenuSalesClientList("usedbike_app-menu-sales_client_list"),
        MenuMaintenanceClientList("usedbike_app-menu-maintenance_client_list"),
        SalesClientListStockBikeList("usedbike_app-sales_client_list-stock_bike_list"),
        // メンテナンス店舗リスト画面
        MaintenanceClientList("usedbike_app-maintenance_client_list"),
        MaintenanceClientListPriceList("usedbike_app-maintenance_client_list-price_list"),
        MaintenanceClientListAchievementList("usedbike_app-maintenance_client_list-achievement_list"),
        MaintenanceClientListMap("usedbike_app-maintenance_client_list-map"),
        MaintenanceClientListContact("usedbike_app-maintenance_client_list-contact"),
        MaintenanceClientListCall("usedbike_app-maintenance_client_list-call"),
        MenuFavoriteList("usedbike_app-menu-favorite_list"),
        MenuBrowseHistoryList("usedbike_app-menu-browse_history_list"),
        MenuSaveConditionList("usedbike_app-menu-save_condition_list"),
        MenuInfomationList("usedbike_app-menu-infomation_list"),
        MenuAboutApp("usedbike_app-menu-about_app"),
        // 検索結果一覧画面
        BikeSearchListFavorite("usedbike_app-bike_search_list-favorite"),
        BikeSearchListUnfavorite("usedbike_app-bike_search_list-unfavorite"),
        BikeSearchListContact("usedbike_app-bike_search_list-contact"),
        BikeSearchListCall("usedbike_app-bike_search_list-call"),
        BikeSearchListSaveSearchCondition("usedbike_app-bike_search_list-save_search_condition"),
        // お気に入り一覧画面
        FavoriteListContact("usedbike_app-favorite_list-contact"),
        FavoriteListCall("usedbike_app-favorite_list-call"),
        // 閲覧履歴一覧画面
        BrowseHistoryListFavorite("usedbike_app-browse_history_list-favorite"),
        BrowseHistoryListUnfavorite("usedbike_app-browse_history_list-unfavorite"),
        BrowseHistoryListContact("usedbike_app-browse_history_list-contact"),
        BrowseHistoryListCall("usedbike_app-browse_history_list-call"),
        // バイク検索画面
        SearchBikeSubmit("usedbike_app-search_bike-submit"),
        // バイク詳細画面
        BikeDetail("usedbike_app-bike_detail"),
        SearchBike("usedbike_app-search_bike"),
        BikeDetailFavorite("usedbike_app-bike_detail-favorite"),
        BikeDetailUnfavorite("usedbike_app-bike_detail-unfavorite"),
        BikeDetailContact("usedbike_app-bike_detail-contact"),
        BikeDetailCall("usedbike_app-bike_detail-call"),
        BikeDetailReserveToVisit("usedbike_app-bike_detail-reserve_to_visit"),
        BikeDetailReserveToOnline("usedbike_app-bike_detail-reserve_to_online"),
        BikeDetailJumpShopMap("usedbike_app-bike_detail-jump_shop_map"),
        BikeDetailStockbikePhoto("usedbike_app-bike_detail-stockbike_photo"),
        BikeDetailSelectMedia("usedbike_app-bike_detail-select_media"),
        BikeDetailShare("usedbike_app-bike_detail-share"),
        // 問い合わせ予約モーダル
        ReservationModalTapVisit("usedbike_app-reservation_modal-tap_visit"),
        ReservationModalTapOnline("usedbike_app-reservation_modal-tap_online"),
        ReservationModalTapMailContact("usedbike_app-reservation_modal-tap_mail_contact"),
        // 取り扱い店舗リスト画面
        SalesClientListMap("usedbike_app-sales_client_list-map"),
        SalesClientList("usedbike_app-sales_client_list"),
        SalesClientListCall("usedbike_app-sales_client_list-call"),
        // お気に入りの店舗一覧
        FavoriteSalesClientList("usedbike_app-favorite_sales_client_list"),
        FavoriteSalesClientListMap("usedbike_app-favorite_sales_client_list-map"),
        FavoriteSalesClientListCall("usedbike_app-favorite_sales_client_list-call"),
        // 都道府県選択画面
        SelectPrefecture("usedbike_app-select_prefecture"),
        // 市区町村選択画面
        SelectCity("usedbike_app-select_city"),
        // 店舗詳細画面
        SalesClientDetail("usedbike_app-sales_client_detail"),
        SalesClientDetailStockList("usedbike_app-sales_client_detail-stock_list"),
        SalesClientDetailMap("usedbike_app-sales_client_detail-map"),
        SalesClientDetailCall("usedbike_app-sales_client_detail-call"),
        SalesClientDetailClientPhoto("usedbike_app-sales_client_detail-client_photo"),
        ClientMap("usedbike_app-client_map"),
        ClientMapLaunchMapApp("usedbike_app-client_map-launch_map_app"),
        ClientMapCall("usedbike_app-client_map-call"),
        // アプリについて画面
        AboutAppPostReview("usedbike_app-about_app-post_review"),
        AboutAppInquiries("usedbike_app-about_app-inquiries"),
        AboutAppTermsOfService("usedbike_app-about_app-terms_of_service"),
        // 保存条件リスト画面
        SaveConditionList("usedbike_app-save_condition_list"),
        // アプリについて画面
        AboutApp("usedbike_app-about_app"),
        AboutAppPrivacyPolicy("usedbike_app-about_app-privacy_policy"),
        AboutAppHandlingOfPersonalInformation("usedbike_app-about_app-handling_of_personal_information"),
        AboutAppCompanyProfile("usedbike_app-about_app-company_profile"),
        AboutAppCopyrightInformation("usedbike_app-about_app-copyright_information"),
        // お知らせ詳細画面
        InfomationDetail("usedbike_app-infomation_detail"),
        // お知らせ一覧画面
        InfomationList("usedbike_app-infomation_list"),
        TopKickboard("usedbike_app-top-kickboard"),
        TopMoped("usedbike_app-top-moped"),
        MenuBikeNews("usedbike_app-menu-bike_news"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        MagazinesListNewsTap("usedbike_app-magazines_list-news_tap"),
        MagazinesListTestDriveImpression("usedbike_app-magazines_list-test_drive_impression"),
        MagazinesDetail("usedbike_app-magazines_detail"),
        ContactCompleted("usedbike_app-contact_completed"),
        TopNewBike("usedbike_app-top-new_bike"),
        TopKaitori("usedbike_app-top-kaitori"),
        TopCommunity("usedbike_app-top-community"),
        TopMaintenance("usedbike_app-top-maintenance"),
        MenuKaitori("usedbike_app-menu-kaitori"),
        MenuNewBike("usedbike_app-menu-new_bike"),
        MenuCommunity("usedbike_app-menu-community"),
        SelectPrefectureNearbyStores("usedbike_app-select_prefecture-nearby_stores"),
        SelectCityAllCites("usedbike_app-select_city-all_cites"),
        SalesClientListSort("usedbike_app-sales_client_list-sort"),
        MaintenanceClientListSort("usedbike_app-maintenance_client_list-sort"),
        BikeSearchListSort("usedbike_app-bike_search_list-sort"),
        FavoriteListSort("usedbike_app-favorite_list-sort"),
        /**
         * The constant names end in PurchasePrice, but the labels sent end in
         * market_price_confirmation; analytics only ever sees the label.
         */
        BikeListFavoritePurchasePrice("usedbike_app-favorite_list-market_price_confirmation"),
        BikeListSearchPurchasePrice("usedbike_app-bike_search_list-market_price_confirmation"),
        BikeListHistoryPurchasePrice("usedbike_app-browse_history_list-market_price_confirmation"),
        BikeDetailPurchasePrice("usedbike_app-bike_detail-market_price_confirmation"),
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopNewsTap("usedbike_app-top-news_tap"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab"),
        TopSeeMoreNews("usedbike_app-top-see_more_news"),
        BikeDetailCallTextLink("usedbike_app-bike_detail-call_text_link"),
        BikeDetailCallLinkTap("usedbike_app-bike_detail-call_link_tap"),
        TopSearchBike("usedbike_app-top-search_bike"),
        // メンテナンス専門店
        MaintenanceTopTabTap("usedbike_maintenance-top_tab-tap"),
        /**
         * The maintenance entries start with "usedbike_maintenance-" instead of "usedbike_app-",
         * so their labels differ from all the others in this enum.
         */
        MaintenanceTopNearbyStoreSearch("usedbike_maintenance-top_nearby-store-search"),
        MaintenanceTopSelectRegion("usedbike_maintenance-top_select_region"),
        MaintenanceTopMenu("usedbike_maintenance-top_menu"),
        MaintenanceMenuSelection("usedbike_maintenance-menu-selection"),
        MaintenanceMenuSelectionMenuTap("usedbike_maintenance-menu-selection_menu-tap"),
        SelectCarConditionsChange("usedbike_app-select_car-conditions_change"),
        SelectCarAgain("usedbike_app-select_car_again"),
        SelectCarAgainSubmit("usedbike_app-select_car_again-submit"),
        // お気に入り画面の10台選択・一括操作
        FavoriteListSelect10Bikes("usedbike_app-favorite_list-select_10_bikes"),
        FavoriteListContactAllAtOnce("usedbike_app-favorite_list-contact_all_at_once"),
        FavoriteListDeleteAllAtOnce("usedbike_app-favorite_list-delete_all_at_once"),
        MagazinesListSeeMoreBikeNews("usedbike_app-magazines_list-see_more_bike_news"),
        MagazinesListSeeMoreTestDriveImpression("usedbike_app-magazines_list-see_more_test_drive_impression"),
        // 種別選択画面のドラムロール
        SelectExhaustDrumrollSubmit("usedbike_app-select_exhaust-drumroll_submit");

        /**
         * Returned by toString and copied into the detail field by setDetail.
         */
        private String label;

        private LinkLocation(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }

    /*
     * event に設定するイベント名
     */
    public enum EventName {
        /**
         * The label becomes the event name for both GA4 and Aiqua. The Builder constructor
         * requires one, so every built event has a name.
         */
        PageView("page_view"),
        ProtoLinkClick("proto_link_click"),
        Favorite("favorite"),
        Contact("contact"),
        Call("call"),
        EventClick("event_click"),
        Reserve("reserve");

        private String label;

        private EventName(String label) {
            this.label = label;
        }

        @Override
        public String toString() {
            return label;
        }
    }


    /**
     * 指定したチャンネルへイベントを通知する
     */
    public void send(Channel channel) {

        // Logging runs before the Bundle is built and shows the same fields that go out. channel
        // must not be null, because logSending calls channel.name() before any branch is checked.
        logSending(channel);
        Bundle bundle = buildBundle();
        // The application context is fetched on every send, so an event holds no Context and can
        // be built and kept anywhere before sending.
        Context context = GooBikeApplication.getInstance().getApplicationContext();

        if (channel == Channel.GA4) {
            sendGa4(context, eventName, bundle);
        } else if (channel == Channel.AIQUA) {
            sendAiqua(context, eventName, bundle);
        } else if (channel == Channel.BOTH) {
            // With BOTH, one Bundle instance goes to GA4 first and then to Aiqua. sendAiqua only
            // reads the keys and values to copy them into JSON.
            sendGa4(context, eventName, bundle);
            sendAiqua(context, eventName, bundle);
        } else {
            AppLogger.logInfo("--->You did not tel me which channel you want to send the log???");
        }
    }


    /**
     * Wraps a single event that build returns as is, without a copy. Setters write its fields
     * directly and return the builder for chaining, so calling a setter after build still changes
     * the returned event.
     */
    public static class Builder {
        private final UsedBikeLogEvent event;

        public Builder(EventName eventName) {
            event = new UsedBikeLogEvent();
            // eventName must not be null. Its toString is called right here, so a null argument
            // throws NullPointerException before any field is set.
            event.eventName = eventName.toString(); // 必ず設定されるもの
        }

        public UsedBikeLogEvent build() {
            return event;
        }

        /**
         * String setters store the value unchanged. null or "" has the same effect as never
         * calling the setter, because buildBundle skips empty fields.
         */
        public Builder setBodyTypeName(String bodyTypeName) {
            event.bodyTypeName = bodyTypeName;
            return this;
        }

        public Builder setBrandName(String brandName) {
            event.brandName = brandName;
            return this;
        }

        public Builder setCarModelName(String carModelName) {
            event.carModelName = carModelName;
            return this;
        }

        /**
         * Enum setters call toString on the argument, so passing null throws, while the String
         * setters accept null and just leave that key out.
         */
        public Builder setDetail(LinkLocation linkLocation) {
            event.detail = linkLocation.toString();
            return this;
        }

        public Builder setDistanceTraveled(String distanceTraveled) {
            event.distanceTraveled = distanceTraveled;
            return this;
        }

        public Builder setExhaust(String exhaust) {
            event.exhaust = exhaust;
            return this;
        }

        public Builder setFirstRegistrationYear(String firstRegistrationYear) {
            event.firstRegistrationYear = firstRegistrationYear;
            return this;
        }

        public Builder setIndex(String index) {
            event.index = index;
            return this;
        }

        public Builder setLinkScreen(ScreenName linkScreen) {
            event.linkScreen = linkScreen.toString();
            return this;
        }

        public Builder setLinkType(ElementType2 linkType) {
            event.linkType = linkType.toString();
            return this;
        }

        public Builder setModelYear(String modelYear) {
            event.modelYear = modelYear;
            return this;
        }

        public Builder setPhase(CartStep step) {
            event.phase = step.toString();
            return this;
        }

        public Builder setPrice(String price) {
            event.price = price;
            return this;
        }

        /**
         * Pass the id without the trailing underscore, because buildBundle and toString both add
         * one.
         */
        public Builder setProtoClientId(String protoClientId) {
            event.protoClientId = protoClientId;
            return this;
        }

        public Builder setStockbikeId(String stockbikeId) {
            event.stockbikeId = stockbikeId;
            return this;
        }

        public Builder setSubDetail(ViewType viewType) {
            event.subDetail = viewType.toString();
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            event.totalPrice = totalPrice;
            return this;
        }
    }

    @Override
    public String toString() {
        // Uses the same key names and skip rules as buildBundle, so the log shows what is sent.
        // For a PageView with detail Top it returns "イベントの通知(logEvent) event=page_view,
        // service=usedbike_app, detail=usedbike_app-top".
        return "イベントの通知(logEvent) "
                + (StringUtils.isEmpty(eventName) ? "" : "event=" + eventName)
                + ", service=usedbike_app"
                + (StringUtils.isEmpty(detail) ? "" : ", detail=" + detail)
                + (StringUtils.isEmpty(subDetail) ? "" : ", sub_detail=" + subDetail)
                + (StringUtils.isEmpty(linkType) ? "" : ", link_type=" + linkType)
                + (StringUtils.isEmpty(linkScreen) ? "" : ", link_screen=" + linkScreen)
                + (StringUtils.isEmpty(protoClientId) ? "" : ", proto_client_id=" + protoClientId + "_")
                + (StringUtils.isEmpty(stockbikeId) ? "" : ", stockbike_id=" + stockbikeId)
                + (StringUtils.isEmpty(price) ? "" : ", price=" + price)
                + (StringUtils.isEmpty(totalPrice) ? "" : ", total_price=" + totalPrice)
                + (StringUtils.isEmpty(firstRegistrationYear) ? "" : ", first_registration_year=" + firstRegistrationYear)
                + (StringUtils.isEmpty(modelYear) ? "" : ", model_year=" + modelYear)
                + (StringUtils.isEmpty(distanceTraveled) ? "" : ", distance_traveled=" + distanceTraveled)
                + (StringUtils.isEmpty(brandName) ? "" : ", brand_name=" + brandName)
                + (StringUtils.isEmpty(carModelName) ? "" : ", car_model_name=" + carModelName)
                + (StringUtils.isEmpty(bodyTypeName) ? "" : ", body_type_name=" + bodyTypeName)
                + (StringUtils.isEmpty(exhaust) ? "" : ", exhaust=" + exhaust)
                + (StringUtils.isEmpty(phase) ? "" : ", phase=" + phase)
                + (StringUtils.isEmpty(check) ? "" : ", check=" + check)
                + (StringUtils.isEmpty(position) ? "" : ", position=" + position)
                + (StringUtils.isEmpty(index) ? "" : ", index=" + index)
                + (StringUtils.isEmpty(media) ? "" : ", media=" + media)
                + (StringUtils.isEmpty(usedbikePagecategory) ? "" : ", usedbike_pagecategory=" + usedbikePagecategory)
                + (StringUtils.isEmpty(motoclePagecategory) ? "" : ", motocle_pagecategory=" + motoclePagecategory)
                + (StringUtils.isEmpty(kaitoriPagecategory) ? "" : ", kaitori_pagecategory=" + kaitoriPagecategory);
    }

    public void logSending(Channel channel) {
        // Writes one info line prefixed with the enum constant name, for example "[BOTH]:
        // イベントの通知(logEvent) event=call, service=usedbike_app". send calls it first, and being
        // public it can also log an event without sending it.
        AppLogger.logInfo("[" + channel.name() + "]: " + toString());
    }
}
