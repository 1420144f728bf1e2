/*
 * Defines fixed analytics label strings in nested enums and a set of static helpers that send one
 * Firebase Analytics event per call. Each helper takes plain Strings and forwards them to
 * sendGA4Event, which has 24 positional parameters. Each helper passes an empty string for every
 * parameter it does not fill. sendGA4Event builds a new Bundle each time with a constant service
 * value and the detail. It adds every other key only when its argument is non-empty, logs the
 * event, then writes a matching line through AppLogger. No instance state is kept: the class
 * extends Application, but every method shown is static and reads the context from the
 * GooBikeApplication singleton.
 */
package analytics;

import app.search.AppLogger;
import org.apache.commons.lang3.StringUtils;

import android.app.Application;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

/**
 * Firebaseタグイベント送信用クラス
 */
@Deprecated
public class GaEventTracker extends Application {
    /**
     * クリックイベントのラベル
     */
    public enum ClickLabel {
        // タブTOP
        Top("usedbike_app-top"),
        /**
         * Labels in this enum start with "usedbike_app-", followed by a screen and an optional
         * action. The block from MaintenanceTopTabTap to MaintenanceMenuSelectionMenuTap uses
         * "usedbike_maintenance-" instead.
         */
        TopSelectBrand("usedbike_app-top-select_brand"),
        TopSelectAllBrand("usedbike_app-top-select_all_brand"),
        TopSelectBodyType("usedbike_app-top-select_body_type"),
        TopSelectRegion("usedbike_app-top-select_region"),
        TopKaitoriBanner("usedbike_app-top-kaitori_banner"),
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
         * SelectBrand, SelectExhaust and SelectCarModel hold the same strings as the ScreenName
         * constants of the same names, so once the strings are sent a click label and a screen
         * name cannot be told apart.
         */
        SelectBrand("usedbike_app-select_brand"),
        SelectExhaust("usedbike_app-select_exhaust"),
        SelectCarModel("usedbike_app-select_car_model"),
        BikeSearchList("usedbike_app-bike_search_list"),
        FavoriteList("usedbike_app-favorite_list"),
        BrowseHistoryList("usedbike_app-browse_history_list"),
        /**
         * The submit variants append "-submit" to the screen label above. For example,
         * SelectBrand's "usedbike_app-select_brand" becomes "usedbike_app-select_brand-submit".
         */
        SelectBrandSubmit("usedbike_app-select_brand-submit"),
        SelectExhaustSubmit("usedbike_app-select_exhaust-submit"),
        SelectCarModelSubmit("usedbike_app-select_car_model-submit"),
        Menu("usedbike_app-menu"),
        MenuTop("usedbike_app-menu-top"),
        MenuBikeSearchList("usedbike_app-menu-bike_search_list"),
        MenuSearchBike("usedbike_app-menu-search_bike"),
        MenuSalesClientList("usedbike_app-menu-sales_client_list"),
        MenuMaintenanceClientList("usedbike_app-menu-maintenance_client_list"),
        SalesClientListStockBikeList("usedbike_app-sales_client_list-stock_bike_list"),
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
        // タブネットバイク
        BikeSearchListFavorite("usedbike_app-bike_search_list-favorite"),
        BikeSearchListUnfavorite("usedbike_app-bike_search_list-unfavorite"),
        BikeSearchListContact("usedbike_app-bike_search_list-contact"),
        BikeSearchListCall("usedbike_app-bike_search_list-call"),
        BikeSearchListSaveSearchCondition("usedbike_app-bike_search_list-save_search_condition"),

        FavoriteListContact("usedbike_app-favorite_list-contact"),
        FavoriteListCall("usedbike_app-favorite_list-call"),

        BrowseHistoryListFavorite("usedbike_app-browse_history_list-favorite"),
        BrowseHistoryListUnfavorite("usedbike_app-browse_history_list-unfavorite"),
        BrowseHistoryListContact("usedbike_app-browse_history_list-contact"),
        BrowseHistoryListCall("usedbike_app-browse_history_list-call"),

        SearchBikeSubmit("usedbike_app-search_bike-submit"),
        // タブネットバイク　バイク詳細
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

        ReservationModalTapVisit("usedbike_app-reservation_modal-tap_visit"),
        ReservationModalTapOnline("usedbike_app-reservation_modal-tap_online"),
        ReservationModalTapMailContact("usedbike_app-reservation_modal-tap_mail_contact"),
        // タブ取扱店
        SalesClientListMap("usedbike_app-sales_client_list-map"),
        SalesClientList("usedbike_app-sales_client_list"),
        SalesClientListCall("usedbike_app-sales_client_list-call"),
        FavoriteSalesClientList("usedbike_app-favorite_sales_client_list"),
        FavoriteSalesClientListMap("usedbike_app-favorite_sales_client_list-map"),
        FavoriteSalesClientListCall("usedbike_app-favorite_sales_client_list-call"),
        SelectPrefecture("usedbike_app-select_prefecture"),
        SelectCity("usedbike_app-select_city"),
        SalesClientDetail("usedbike_app-sales_client_detail"),
        SalesClientDetailStockList("usedbike_app-sales_client_detail-stock_list"),
        SalesClientDetailMap("usedbike_app-sales_client_detail-map"),
        SalesClientDetailCall("usedbike_app-sales_client_detail-call"),
        SalesClientDetailClientPhoto("usedbike_app-sales_client_detail-client_photo"),
        ClientMap("usedbike_app-client_map"),
        ClientMapLaunchMapApp("usedbike_app-client_map-launch_map_app"),
        ClientMapCall("usedbike_app-client_map-call"),
        // タブその他
        AboutAppPostReview("usedbike_app-about_app-post_review"),
        AboutAppInquiries("usedbike_app-about_app-inquiries"),
        AboutAppTermsOfService("usedbike_app-about_app-terms_of_service"),
        SaveConditionList("usedbike_app-save_condition_list"),
        AboutApp("usedbike_app-about_app"),
        AboutAppPrivacyPolicy("usedbike_app-about_app-privacy_policy"),
        AboutAppHandlingOfPersonalInformation("usedbike_app-about_app-handling_of_personal_information"),
        AboutAppCompanyProfile("usedbike_app-about_app-company_profile"),
        AboutAppCopyrightInformation("usedbike_app-about_app-copyright_information"),
        InfomationDetail("usedbike_app-infomation_detail"),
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
         * In these four constants the Java names say PurchasePrice, but the labels end in
         * "market_price_confirmation". Code that matches on the string has to use the label, not
         * the constant name.
         */
        BikeListFavoritePurchasePrice("usedbike_app-favorite_list-market_price_confirmation"),
        BikeListSearchPurchasePrice("usedbike_app-bike_search_list-market_price_confirmation"),
        BikeListHistoryPurchasePrice("usedbike_app-browse_history_list-market_price_confirmation"),
        BikeDetailPurchasePrice("usedbike_app-bike_detail-market_price_confirmation"),
        /**
         * This label and TopDriveImpressionTab below are also the values of ViewType constants
         * with the same names.
         */
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopNewsTap("usedbike_app-top-news_tap"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab"),
        TopSeeMoreNews("usedbike_app-top-see_more_news"),
        BikeDetailCallTextLink("usedbike_app-bike_detail-call_text_link"),
        BikeDetailCallLinkTap("usedbike_app-bike_detail-call_link_tap"),
        TopSearchBike("usedbike_app-top-search_bike"),
        // 以下、整備・車検アプリ
        // トップタブ
        MaintenanceTopTabTap("usedbike_maintenance-top_tab-tap"),
        // 近くのお店を探す
        MaintenanceTopNearbyStoreSearch("usedbike_maintenance-top_nearby-store-search"),
        // 地域で探す
        MaintenanceTopSelectRegion("usedbike_maintenance-top_select_region"),
        // メニュー
        MaintenanceTopMenu("usedbike_maintenance-top_menu"),
        // 車種・メニュー選択画面
        MaintenanceMenuSelection("usedbike_maintenance-menu-selection"),
        // 車種・メニュー選択画面(左のタブのメニュー部分)
        MaintenanceMenuSelectionMenuTap("usedbike_maintenance-menu-selection_menu-tap"),
        // 検索条件変更
        SelectCarConditionsChange("usedbike_app-select_car-conditions_change"),
        // 別のバイクで探す
        SelectCarAgain("usedbike_app-select_car_again"),
        /**
         * Uses the "usedbike_app-" prefix even though it sits after the maintenance block.
         */
        SelectCarAgainSubmit("usedbike_app-select_car_again-submit"),
        // 排気量画面のドラムロールイベント
        SelectExhaustDrumrollSubmit("usedbike_app-select_exhaust-drumroll_submit"),
        /**
         * This semicolon ends the constant list, so new constants go above it. The trailing comma
         * on the last constant is valid Java.
         */
        ;

        /**
         * Set once by the constructor. It is not final, but nothing in the enum reassigns it.
         */
        private String value;

        ClickLabel(String value) {
            this.value = value;
        }

        /**
         * Returns the label rather than the constant name, so string concatenation and
         * String.valueOf give the label. name() and valueOf still use the Java identifier, so
         * ClickLabel.valueOf("usedbike_app-top") throws IllegalArgumentException.
         */
        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * The values join words with underscores, for example "usedbike_app_fixed", unlike the
     * hyphenated ClickLabel strings. Like the other enums, toString gives the value.
     */
    public enum BannerPosition {
        Fixed("usedbike_app_fixed"),
        Top("usedbike_app_top"),
        InPage("usedbike_app_in_page"),
        Footer("usedbike_app_footer"),
        ;

        private String value;

        BannerPosition(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Mixes short tokens such as "normal_view" and "visit" with four values that equal ClickLabel
     * strings. A receiver cannot tell a ViewType from a ClickLabel by the string alone.
     */
    public enum ViewType {
        NormalView("normal_view"),
        ExpansionView("expansion_view"),
        Visit("visit"),
        Online("online"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        MagazinesListTestDriveImpression("usedbike_app-magazines_list-test_drive_impression"),
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab"),
        ;

        private String value;

        ViewType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    /**
     * Each value here equals the value of the ClickLabel constant of the same name. Adding a
     * screen here does not add a matching click label.
     */
    public enum ScreenName {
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

        private String value;

        ScreenName(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }


    /**
     * Three lowercase tokens, returned as they are by toString.
     */
    public enum InputType {
        Field("field"),
        Button("button"),
        Text("text"),
        ;

        private String value;

        InputType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return value;
        }
    }
    /**
     * GA4 イベント名定義
     */
    public enum EventName {
        // 画面遷移イベント
        PageView("page_view"),
        // ユーザーのクリックイベント
        ProtoLinkClick("proto_link_click"),
        /**
         * Each value is a short event name in lowercase with underscores. It is meant for the
         * event argument of the senders below, which take a plain String rather than this enum.
         */
        Favorite("favorite"),
        // ユーザーフロー判定イベント
        Contact("contact"),
        Call("call"),
        EventClick("event_click"),
        Reserve("reserve"),
        /**
         * Ends the event name list. Values added here become new event names wherever callers pass
         * toString() as the event.
         */
        ;

        /**
         * Holds the event name string. The constructor sets it once and toString returns it.
         */
        private String value;

        EventName(String value) {
            this.value = value;
        }
        @Override
        public String toString() {
            return value;
        }
    }
    /**
     * サブ詳細・リンク種別・リンク画面付きでイベント送信
     * @param event
     * @param detail
     * @param linkTypePlusDetail
     * @param linkType
     * @param link_screen
     */
    public static void sendEventWithLinks(String event, String detail, String linkTypePlusDetail, String linkType, String link_screen){
        // linkTypePlusDetail fills the subDetail slot, linkType fills linkType, and link_screen
        // fills linkScreen. The remaining 19 slots are empty strings, so the bundle gets at most
        // service, detail, sub_detail, link_type and link_screen.
        sendGA4Event(event, detail, linkTypePlusDetail, linkType, link_screen, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * 詳細のみでイベント送信
     * @param event
     * @param screenName
     */
    public static void sendEvent(String event, String screenName){
        // screenName goes into the detail slot, not link_screen. With every other slot empty, the
        // bundle holds only service and detail.
        sendGA4Event(event, screenName, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }
    /**
     * Like sendEvent, but also fills the subDetail slot. An empty subDetail yields the same bundle
     * as sendEvent.
     */
    public static void sendEventWithSubDetail(String event, String screenName, String subDetail){
        sendGA4Event(event, screenName, subDetail, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "");
    }

    /**
     * keyで指定した項目(brand_name / car_model_name / body_type_name / exhaust)にvalueを設定してイベント送信
     * @param event
     * @param detail
     * @param link_screen
     * @param link_type
     * @param value
     * @param key
     */
    public static void sendEventByKey(String event, String detail,
                                      String link_screen, String link_type, String value, String key){
        // A switch on a String throws NullPointerException when key is null. A key outside the
        // four cases reaches default and returns without sending or logging anything.
        switch (key) {
            case "brand_name":
                // value goes in the 13th slot (brand_name) because it follows seven empty slots
                // after the two link arguments. Each case below shifts value one slot further:
                // car_model_name is 14th, body_type_name 15th, exhaust 16th. For example, key
                // "exhaust" with value "250" produces exhaust=250 in the bundle.
                sendGA4Event(event, detail,
                        "", link_screen, link_type, "", "", "", "", "", "", "", value, "", "", "", "", "", "", "", "", "", "", "");
                break;
            case "car_model_name":
                sendGA4Event(event, detail,
                        "", link_screen, link_type, "", "", "", "", "", "", "", "", value, "", "", "", "", "", "", "", "", "", "");
                break;
            case "body_type_name":
                sendGA4Event(event, detail,
                        "", link_screen, link_type, "", "", "", "", "", "", "", "", "", value, "", "", "", "", "", "", "", "", "");
                break;
            case "exhaust":
                sendGA4Event(event, detail,
                        "", link_screen, link_type, "", "", "", "", "", "", "", "", "", "", value, "", "", "", "", "", "", "", "");
                break;
            // No event is sent for an unrecognised key, so a misspelled key fails silently.
            default:
                break;
        }
    }

    /**
     * 媒体・ページカテゴリ付きでイベント送信
     * @param event
     * @param detail
     * @param link_screen
     * @param link_type
     * @param media
     * @param usedbike_pagecategory
     * @param motocle_pagecategory
     *
     */
    public static void sendEventWithVehicle(String event, String detail,
                                            String link_screen, String link_type, String media, String usedbike_pagecategory,
                                            String motocle_pagecategory) {
        // media, usedbike_pagecategory and motocle_pagecategory fill slots 21 to 23.
        // kaitori_pagecategory stays empty, as do every vehicle, price and phase slot.
        sendGA4Event(event, detail,
                "", link_screen, link_type, "","", "", "", "", "", "",
                "", "",
                "", "", "", "","", "", media, usedbike_pagecategory, motocle_pagecategory, "");
    }

    /**
     * Sends vehicle listing data: link_type goes in the linkType slot, then price, first
     * registration year, distance and the four brand, model, body type and exhaust fields.
     * linkScreen, client id, stock id, total price and model year are left empty, so they are
     * omitted.
     */
    public static void sendEventWithRegistration(String event, String detail,
                                            String link_type, String price, String first_registration_year, String distance_traveled,
                                            String brand_name, String car_model_name,
                                            String body_type_name, String exhaust) {
        sendGA4Event(event, detail,
                "", link_type, "", "", "", price, "", first_registration_year, "", distance_traveled,
                brand_name, car_model_name,
                body_type_name, exhaust, "", "","", "", "", "", "", "");
    }

    /**
     * Fills slots 3 to 16 in order, from the third argument through exhaust. The eight slots from
     * phase onward stay empty.
     */
    public static void sendEventWithSpecs(String event, String detail, String linkScreen,
                                          String link_type, String proto_client_id, String stockbike_id, String price, String total_price, String first_registration_year,
                                          String model_year, String distance_traveled, String brand_name, String car_model_name,
                                          String body_type_name, String exhaust) {
        // A non-empty proto_client_id is sent with "_" appended by sendGA4Event, not by this
        // method.
        sendGA4Event(event, detail,
                linkScreen, link_type, "", proto_client_id,stockbike_id, price,
                total_price, first_registration_year, model_year, distance_traveled, brand_name,
                car_model_name, body_type_name, exhaust, "", "", "", "", "", "", "", "");
    }

    /**
     * Passes subDetail, link_type and linkScreen straight into slots 3 to 5, then the client,
     * stock, price, year, distance, brand and model values. phase, check and index are forwarded,
     * while body_type_name, exhaust and position stay empty.
     */
    public static void sendEventWithContext(String event, String detail, String subDetail,
                                          String link_type, String linkScreen, String proto_client_id, String stockbike_id, String price, String total_price, String first_registration_year,
                                          String model_year, String distance_traveled, String brand_name, String car_model_name, String phase,
                                          String check, String index) {
        sendGA4Event(event, detail,
                subDetail, link_type, linkScreen, proto_client_id,stockbike_id, price,
                total_price, first_registration_year, model_year, distance_traveled, brand_name,
                car_model_name, "", "", phase, check, "", index, "", "", "", "");
    }
    /**
     * フェーズ・ポジション・インデックス付きでイベント送信
     * @param event
     * @param detail
     * @param link_screen
     * @param link_type
     * @param proto_client_id
     * @param phase
     * @param position
     * @param index
     *
     */
    public static void sendEventWithPrice(String event, String detail,
                                          String link_screen, String link_type, String proto_client_id, String phase,
                                          String position, String index) {
        // Beyond the two link arguments, only proto_client_id, phase, position and index are
        // filled. Every price, year and vehicle slot is passed as an empty string, so none of them
        // reach the bundle.
        sendGA4Event(event, detail,
                "", link_screen, link_type, proto_client_id,"", "",
                "", "", "", "",
                "", "",
                "", "", phase, "", position, index, "", "", "", "");
    }

    /**
     * Forwards every argument from link_screen through index into slots 4 to 20. media and the
     * three page category slots are left empty, so no page category key is sent.
     */
    public static void sendEventWithPageCategory(String event, String detail,
                                         String link_screen, String link_type, String proto_client_id, String stockbike_id,
                                          String price, String total_price, String first_registration_year,
                                          String model_year, String distance_traveled, String brand_name, String car_model_name,
                                          String body_type_name, String exhaust, String phase, String check, String position, String index) {
        sendGA4Event(event, detail,
                "", link_screen, link_type, proto_client_id, stockbike_id, price,
                total_price, first_registration_year, model_year, distance_traveled, brand_name,
                car_model_name, body_type_name, exhaust, phase, check, position, index, "", "", "", "");
    }

    // ブランド名付きでイベント送信
    public static void sendEventWithBrand(String event, String detail,
                                          String brand_name){
        // brand_name sits in the 13th slot after ten empty strings. The bundle therefore holds
        // service, detail and, when non-empty, brand_name.
        sendGA4Event(event, detail, "", "", "", "", "", "", "", "", "", "", brand_name, "", "", "", "", "", "", "", "", "", "", "");
    }


    /**
     *  GA4イベント送信
     *
     * @param event
     * @param detail
     * @param subDetail
     * @param linkType
     * @param linkScreen
     * @param proto_client_id
     * @param stockbike_id
     * @param price
     * @param totalPrice
     * @param first_registration_year
     * @param model_year
     * @param distance_traveled
     * @param brand_name
     * @param car_model_name
     * @param body_type_name
     * @param exhaust
     * @param phase
     * @param check
     * @param position
     * @param index
     * @param media
     * @param usedbike_pagecategory
     * @param motocle_pagecategory
     * @param kaitori_pagecategory
     *
     */
    public static void sendGA4Event(String event, String detail, String subDetail,
                                      String linkType, String linkScreen, String proto_client_id, String stockbike_id, String price, String totalPrice, String first_registration_year,
                                    String model_year, String distance_traveled, String brand_name, String car_model_name, String body_type_name, String exhaust,
                                    String phase, String check, String position, String index, String media, String usedbike_pagecategory, String motocle_pagecategory, String kaitori_pagecategory) {
        // The instance is looked up from the application context of the GooBikeApplication
        // singleton on each call, so that singleton must already exist before any event is sent.
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(GooBikeApplication.getInstance().getApplicationContext());
        // A fresh Bundle per call means no keys carry over between events.
        Bundle bundle = new Bundle();
        // service is always "usedbike_app", whatever the caller passes.
        bundle.putString("service", "usedbike_app");
        // detail is added without the emptiness check used for the other keys, so it is present
        // even when null or empty.
        bundle.putString("detail", detail);
        // 下記は引数があるときのみ送信される
        if (!StringUtils.isEmpty(linkType)) {
            bundle.putString("link_type", linkType);
        }
        if (!StringUtils.isEmpty(linkScreen)) {
            bundle.putString("link_screen", linkScreen);
        }
        if (!StringUtils.isEmpty(subDetail)) {
            bundle.putString("sub_detail", subDetail);
        }
        // クライアントIDは末尾に"_"を付けて送信する
        String proto_client_id_with_suffix = proto_client_id + "_";
        if (!StringUtils.isEmpty(proto_client_id)) {
            bundle.putString("proto_client_id", proto_client_id_with_suffix);
        }
        if (!StringUtils.isEmpty(stockbike_id)) {
            bundle.putString("stockbike_id", stockbike_id);
        }
        if (!StringUtils.isEmpty(price)) {
            bundle.putString("price", price);
        }
        if (!StringUtils.isEmpty(totalPrice)) {
            bundle.putString("total_price", totalPrice);
        }
        if (!StringUtils.isEmpty(first_registration_year)) {
            bundle.putString("first_registration_year", first_registration_year);
        }
        if (!StringUtils.isEmpty(model_year)) {
            bundle.putString("model_year", model_year);
        }
        if (!StringUtils.isEmpty(distance_traveled)) {
            bundle.putString("distance_traveled", distance_traveled);
        }
        if (!StringUtils.isEmpty(brand_name)) {
            bundle.putString("brand_name", brand_name);
        }
        if (!StringUtils.isEmpty(car_model_name)) {
            bundle.putString("car_model_name", car_model_name);
        }
        if (!StringUtils.isEmpty(body_type_name)) {
            bundle.putString("body_type_name", body_type_name);
        }
        if (!StringUtils.isEmpty(exhaust)) {
            bundle.putString("exhaust", exhaust);
        }
        if (!StringUtils.isEmpty(phase)) {
            bundle.putString("phase", phase);
        }
        if (!StringUtils.isEmpty(check)) {
            bundle.putString("check", check);
        }
        if (!StringUtils.isEmpty(position)) {
            bundle.putString("position", position);
        }
        if (!StringUtils.isEmpty(index)) {
            bundle.putString("index", index);
        }
        if (!StringUtils.isEmpty(media)){
            bundle.putString("media", media);
        }
        if (!StringUtils.isEmpty(usedbike_pagecategory)){
            bundle.putString("usedbike_pagecategory", usedbike_pagecategory);
        }
        if (!StringUtils.isEmpty(motocle_pagecategory)){
            bundle.putString("motocle_pagecategory", motocle_pagecategory);
        }
        // No helper in this class passes a non-empty value here. kaitori_pagecategory can only be
        // set by calling sendGA4Event directly.
        if (!StringUtils.isEmpty(kaitori_pagecategory)){
            bundle.putString("kaitori_pagecategory", kaitori_pagecategory);
        }
        // Sends the event under the given name with all keys added above. Absent optional keys are
        // simply not in the bundle, rather than being present with empty values.
        firebaseAnalytics.logEvent(event, bundle);
        // Used as the log tag, so every line from this method can be found under this one prefix.
        String format = "GoogleAnalytics 4 : ";
        // The log repeats each bundle key with the same emptiness rule and appends "_" to
        // proto_client_id. Unlike the bundle, detail is logged only when non-empty, and event is
        // logged as "event=..." only when non-empty.
        AppLogger.logWithTag(format, "イベントの通知(sendGA4Event) " + (StringUtils.isEmpty(event) ? "" : "event=" + event) + ", service=usedbike_app"
                + (StringUtils.isEmpty(detail) ? "" : ", detail=" + detail) + (StringUtils.isEmpty(subDetail) ? "" : ", sub_detail=" + subDetail) + (StringUtils.isEmpty(linkType) ? "" : ", link_type=" + linkType)
                        + (StringUtils.isEmpty(linkScreen) ? "" : ", link_screen=" + linkScreen) + (StringUtils.isEmpty(proto_client_id) ? "" : ", proto_client_id=" + proto_client_id + "_")
                        + (StringUtils.isEmpty(stockbike_id) ? "" : ", stockbike_id=" + stockbike_id) + (StringUtils.isEmpty(price) ? "" : ", price=" + price)
                        + (StringUtils.isEmpty(totalPrice) ? "" : ", total_price=" + totalPrice) + (StringUtils.isEmpty(first_registration_year) ? "" : ", first_registration_year=" + first_registration_year)
                        + (StringUtils.isEmpty(model_year) ? "" : ", model_year=" + model_year) + (StringUtils.isEmpty(distance_traveled) ? "" : ", distance_traveled=" + distance_traveled)
                        + (StringUtils.isEmpty(brand_name) ? "" : ", brand_name=" + brand_name) + (StringUtils.isEmpty(car_model_name) ? "" : ", car_model_name=" + car_model_name)
                        + (StringUtils.isEmpty(body_type_name) ? "" : ", body_type_name=" + body_type_name) + (StringUtils.isEmpty(exhaust) ? "" : ", exhaust=" + exhaust)
                        + (StringUtils.isEmpty(phase) ? "" : ", phase=" + phase) + (StringUtils.isEmpty(check) ? "" : ", check=" + check)
                        + (StringUtils.isEmpty(position) ? "" : ", position=" + position) + (StringUtils.isEmpty(index) ? "" : ", index=" + index)
                        + (StringUtils.isEmpty(media) ? "" : ", media=" + media) + (StringUtils.isEmpty(usedbike_pagecategory) ? "" : ", usedbike_pagecategory=" + usedbike_pagecategory)
                        + (StringUtils.isEmpty(motocle_pagecategory) ? "" : ", motocle_pagecategory=" + motocle_pagecategory) + (StringUtils.isEmpty(kaitori_pagecategory) ? "" : ", kaitori_pagecategory=" + kaitori_pagecategory));

    }


}
