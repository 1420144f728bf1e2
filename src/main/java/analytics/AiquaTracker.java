/*
 * Sends analytics events to the Aiqua SDK through static helpers that pass their values on to
 * sendAiquaEvent, which takes twenty-four string slots in a fixed order. Each wrapper fills a
 * chosen subset of those slots and passes empty strings in the rest, so only the filled values
 * become keys in the JSON payload. The six nested enums hold wire strings for event types, element
 * types, tap labels, screens, view types and placements, and each returns its string from
 * toString. Before an event is tracked, syncNotificationFlag checks the device's notification
 * setting against flags kept in PreferenceStore, and a false result pushes a notification
 * attribute to the SDK first.
 */
package analytics;

import app.manager.PreferenceStore;
import app.search.AppLogger;

import android.app.Application;
import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import jp.co.calvadex.GooBike.manager.GooBikeApplication;

import org.apache.commons.lang3.StringUtils;

import config.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import com.minevel.aiqua.sdk.AiquaSdk;

/**
 * Every method is static and the enums are nested types, so nothing here reads or writes instance
 * state; the helpers are called on the class itself.
 */
@Deprecated
public class AiquaTracker extends Application {
    /**
     * Event names for the SDK's event-name argument; toString returns the wire string rather than
     * the constant name, so LinkClick gives "proto_link_click" while name() would give
     * "LinkClick".
     */
    public enum AiquaEventType {
        PageView("page_view"),
        LinkClick("proto_link_click"),
        Favorite("favorite"),
        Contact("contact"),
        Call("call"),
        EventClick("event_click"),
        Reserve("reserve");

        /**
         * Holds the wire string; only the constructor assigns it, and no code here reassigns it
         * afterwards.
         */
        private String value;

        AiquaEventType(String value) {
            this.value = value;
        }

        /**
         * Overridden so string concatenation and String.valueOf yield the wire value; code that
         * needs the Java identifier must call name() instead.
         */
        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Maps element kinds to lower-case wire strings, Field to "field", Button to "button" and Text
     * to "text".
     */
    public enum AiquaElementType {
        Field("field"),
        Button("button"),
        Text("text"),
        /**
         * The lone semicolon ends the constant list after the trailing comma, which lets a
         * constant be added on its own line without editing the one before it.
         */
        ;

        /**
         * Set once by the constructor; toString returns it unchanged.
         */
        private String value;

        AiquaElementType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Labels whose wire strings are segments joined by hyphens, as in BikeDetailFavorite giving
     * "usedbike_app-bike_detail-favorite". Several strings equal those of same-named AiquaScreen
     * or AiquaViewType constants, so the same text can arrive from different enums.
     */
    public enum AiquaTapLabel {
        Top("usedbike_app-top"),
        TopSelectBrand("usedbike_app-top-select_brand"),
        TopSelectRegion("usedbike_app-top-select_region"),
        TopSelectAllBrand("usedbike_app-top-select_all_brand"),
        TopSelectBodyType("usedbike_app-top-select_body_type"),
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
         * From here the select, list and menu labels reuse the plain screen strings, so
         * SelectBrand here and SelectBrand in AiquaScreen send identical text.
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
        Menu("usedbike_app-menu"),
        MenuTop("usedbike_app-menu-top"),
        MenuBikeSearchList("usedbike_app-menu-bike_search_list"),
        MenuSearchBike("usedbike_app-menu-search_bike"),
        MenuSalesClientList("usedbike_app-menu-sales_client_list"),
        MenuSearchClient("usedbike_app-menu-search_client"),
        MenuFavoriteList("usedbike_app-menu-favorite_list"),
        MenuBrowseHistoryList("usedbike_app-menu-browse_history_list"),
        MenuSaveConditionList("usedbike_app-menu-save_condition_list"),
        MenuInfomationList("usedbike_app-menu-infomation_list"),
        MenuAboutApp("usedbike_app-menu-about_app"),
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
        ReservationModalTapVisit("usedbike_app-reservation_modal-tap_visit"),
        ReservationModalTapOnline("usedbike_app-reservation_modal-tap_online"),
        ReservationModalTapMailContact("usedbike_app-reservation_modal-tap_mail_contact"),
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
        ContactCompleted("usedbike_app-contact_completed"),
        TopMoped("usedbike_app-top-moped"),
        TopKickboard("usedbike_app-top-kickboard"),
        MenuMaintenanceClientList("usedbike_app-menu-maintenance_client_list"),
        MenuBikeNews("usedbike_app-menu-bike_news"),
        BikeDetailShare("usedbike_app-bike_detail-share"),
        MaintenanceClientList("usedbike_app-maintenance_client_list"),
        SalesClientListStockBikeList("usedbike_app-sales_client_list-stock_bike_list"),
        MaintenanceClientListPriceList("usedbike_app-maintenance_client_list-price_list"),
        MaintenanceClientListAchievementList("usedbike_app-maintenance_client_list-achievement_list"),
        MaintenanceClientListMap("usedbike_app-maintenance_client_list-map"),
        MaintenanceClientListContact("usedbike_app-maintenance_client_list-contact"),
        MaintenanceClientListCall("usedbike_app-maintenance_client_list-call"),
        MagazinesListNewsTap("usedbike_app-magazines_list-news_tap"),
        MagazinesListTestDriveImpression("usedbike_app-magazines_list-test_drive_impression"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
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
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopNewsTap("usedbike_app-top-news_tap"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab"),
        TopSeeMoreNews("usedbike_app-top-see_more_news"),
        BikeDetailCallTextLink("usedbike_app-bike_detail-call_text_link"),
        BikeDetailCallLinkTap("usedbike_app-bike_detail-call_link_tap"),
        TopSearchBike("usedbike_app-top-search_bike"),
        /**
         * These maintenance labels start with "usedbike_maintenance" instead of "usedbike_app-",
         * so a filter on the usedbike_app prefix does not match them.
         */
        MaintenanceTopTabTap("usedbike_maintenance-top_tab-tap"),
        MaintenanceTopNearbyStoreSearch("usedbike_maintenance-top_nearby-store-search"),
        MaintenanceTopSelectRegion("usedbike_maintenance-top_select_region"),
        MaintenanceTopMenu("usedbike_maintenance-top_menu"),
        MaintenanceMenuSelection("usedbike_maintenance-menu-selection"),
        MaintenanceMenuSelectionMenuTap("usedbike_maintenance-menu-selection_menu-tap"),
        SelectCarConditionsChange("usedbike_app-select_car-conditions_change"),
        SelectCarAgain("usedbike_app-select_car_again"),
        SelectCarAgainSubmit("usedbike_app-select_car_again-submit"),
        /**
         * Last constant; the semicolon closes the list before the field and constructor.
         */
        SelectExhaustDrumrollSubmit("usedbike_app-select_exhaust-drumroll_submit");

        /**
         * Wire string for the label, assigned only by the constructor.
         */
        private String value;

        AiquaTapLabel(String value) {
            this.value = value;
        }

        /**
         * Returns the hyphenated wire string, which is what concatenation and String.valueOf
         * produce for a label.
         */
        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Screen identifiers; each value repeats the string of the same-named AiquaTapLabel constant,
     * so changing one without the other makes the two enums send different text for the same
     * screen.
     */
    public enum AiquaScreen {
        SelectExhaust("usedbike_app-select_exhaust"),
        SelectBrand("usedbike_app-select_brand"),
        SelectCarModel("usedbike_app-select_car_model"),
        BikeSearchList("usedbike_app-bike_search_list"),
        Top("usedbike_app-top"),
        SearchBike("usedbike_app-search_bike"),
        SalesClientList("usedbike_app-sales_client_list"),
        SelectPrefecture("usedbike_app-select_prefecture"),
        FavoriteList("usedbike_app-favorite_list"),
        BrowseHistoryList("usedbike_app-browse_history_list"),
        SaveConditionList("usedbike_app-save_condition_list"),
        InfomationList("usedbike_app-infomation_list"),
        AboutApp("usedbike_app-about_app"),
        ClientMap("usedbike_app-client_map"),
        MaintenanceClientList("usedbike_app-maintenance_client_list"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        SelectPrefectureNearbyStores("usedbike_app-select_prefecture-nearby_stores");

        /**
         * Wire string for the screen, assigned only by the constructor.
         */
        private String value;

        AiquaScreen(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Mixes short view names such as "normal_view" with four values that repeat tap-label strings,
     * MagazinesListBikeNews among them; toString returns whichever string the constant holds.
     */
    public enum AiquaViewType {
        NormalView("normal_view"),
        ExpansionView("expansion_view"),
        Visit("visit"),
        Online("online"),
        MagazinesListBikeNews("usedbike_app-magazines_list-bike_news"),
        MagazinesListTestDriveImpression("usedbike_app-magazines_list-test_drive_impression"),
        TopBikeNewsTab("usedbike_app-top-bike_news_tab"),
        TopDriveImpressionTab("usedbike_app-top-drive_impression_tab");

        /**
         * Wire string for the view type, assigned only by the constructor.
         */
        private String value;

        AiquaViewType(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }

    /**
     * Placement strings join words with underscores after the prefix, not hyphens, so Fixed gives
     * "usedbike_app_fixed".
     */
    public enum AiquaPlacement {
        Fixed("usedbike_app_fixed"),
        Top("usedbike_app_top"),
        InPage("usedbike_app_in_page"),
        Footer("usedbike_app_footer");

        /**
         * Wire string for the placement, assigned only by the constructor.
         */
        private String value;

        AiquaPlacement(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }
    }


    /**
     * Hands the given context straight to the SDK. The event methods below instead reach the
     * SDK through GooBikeApplication.getInstance().
     */
    public static void initAiquaContext(Context context) {
        // The returned instance is not kept; every event method fetches it again on each call.
        AiquaSdk.getInstance(context);
    }

    /**
     * Catches any Throwable, Errors included, and only prints it, so a failed initialisation does
     * not propagate to the caller and no status is returned to report it.
     */
    public static void initAiqua(GooBikeApplication context) {
        try {
            AiquaSdk.initialize(context, "YOUR_AIQUA_APP_ID", "YOUR_AIQUA_SENDER_ID");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills category, price, first registration year, distance, brand, model, body type and
     * exhaust; sub_detail and screen are passed empty, so the payload carries no sub_detail or
     * link_screen key.
     */
    public static void sendVehicleInfoEvent(String type,
                                           String tagLabel,
                                           String category,
                                           String price,
                                           String firstRegistrationYear,
                                           String distanceTraveled,
                                           String brandName,
                                           String carModelName,
                                           String bodyTypeName,
                                           String exhaust) {
        sendAiquaEvent(type, tagLabel, "", category, "",
                "", "", price, "", firstRegistrationYear, "", distanceTraveled,
                brandName, carModelName, bodyTypeName, exhaust, "", "", "",
                "", "", "", "", "");
    }

    /**
     * Beyond the fixed service key, only detail and sub_detail can reach the payload; every other
     * slot is empty and is left out of the JSON.
     */
    public static void sendLinkEvent(String type, String tagLabel, String detailName) {
        sendAiquaEvent(type, tagLabel, detailName, "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "");
    }

    /**
     * Adds link_screen from screen; with an empty screen the payload holds just service and
     * detail.
     */
    public static void sendBasicEvent(String type, String tagLabel, String screen) {
        sendAiquaEvent(type, tagLabel, "", "", screen,
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "");
    }

    /**
     * Uses only its third to fifth arguments besides type and tagLabel, for the sub_detail,
     * link_type and link_screen slots; all vehicle and page-category slots stay empty.
     */
    public static void sendEventWithSubDetail(String type,
                                        String tagLabel,
                                        String detailName,
                                        String screen,
                                        String category) {
        sendAiquaEvent(type, tagLabel, detailName, screen, category,
                "", "", "", "", "", "", "",
                "", "", "", "", "", "", "",
                "", "", "", "", "");
    }

    /**
     * Puts filterValue into exactly one of four slots chosen by filterName. For example,
     * filterName "brand_name" with filterValue "X" sends brand_name=X together with link_type and
     * link_screen, while any other name sends nothing. A null filterName makes the string switch
     * throw NullPointerException before anything is sent.
     */
    public static void sendFilterEvent(String type,
                                       String tagLabel,
                                       String screen,
                                       String category,
                                       String filterValue,
                                       String filterName) {
        switch (filterName) {
            case "body_type_name":
                sendAiquaEvent(type, tagLabel, "", screen, category,
                        "", "", "", "", "", "", "",
                        "", "", filterValue, "", "", "", "",
                        "", "", "", "", "");
                break;
            case "car_model_name":
                sendAiquaEvent(type, tagLabel, "", screen, category,
                        "", "", "", "", "", "", "",
                        "", filterValue, "", "", "", "", "",
                        "", "", "", "", "");
                break;
            case "brand_name":
                sendAiquaEvent(type, tagLabel, "", screen, category,
                        "", "", "", "", "", "", "",
                        filterValue, "", "", "", "", "", "",
                        "", "", "", "", "");
                break;
            case "exhaust":
                sendAiquaEvent(type, tagLabel, "", screen, category,
                        "", "", "", "", "", "", "",
                        "", "", "", filterValue, "", "", "",
                        "", "", "", "", "");
                break;
            // Unrecognised filter names end here with no event tracked and no log line written.
            default:
                break;
        }
    }

    /**
     * Carries the listing fields from proto_client_id through car_model_name plus phase, check and
     * index; body type, exhaust, position and the four trailing media and page-category slots are
     * always empty.
     */
    public static void sendStockbikeEvent(String type,
                                          String tagLabel,
                                          String detailName,
                                          String category,
                                          String screen,
                                          String proto_client_id,
                                          String stockbike_id,
                                          String price,
                                          String total_price,
                                          String first_registration_year,
                                          String model_year,
                                          String distance_traveled,
                                          String brand_name,
                                          String car_model_name,
                                          String phase,
                                          String check,
                                          String index) {
        sendAiquaEvent(type, tagLabel, detailName, category, screen,
                proto_client_id, stockbike_id, price, total_price, first_registration_year,
                model_year, distance_traveled, brand_name, car_model_name, "", "",
                phase, check, "", index, "", "", "", "");
    }

    /**
     * Sends detail, sub_detail, link_type and the vehicle fields from proto_client_id through
     * exhaust; screen and every slot after exhaust are passed empty, so no link_screen, phase or
     * index keys appear.
     */
    public static void sendVehicleLinkEvent(String type,
                                            String tagLabel,
                                            String detailName,
                                            String category,
                                            String proto_client_id,
                                            String stockbike_id,
                                            String price,
                                            String total_price,
                                            String first_registration_year,
                                            String model_year,
                                            String distance_traveled,
                                            String brand_name,
                                            String car_model_name,
                                            String body_type_name,
                                            String exhaust) {
        sendAiquaEvent(type, tagLabel, detailName, category, "",
                proto_client_id, stockbike_id, price, total_price, first_registration_year,
                model_year, distance_traveled, brand_name, car_model_name, body_type_name,
                exhaust, "", "", "", "", "", "", "", "");
    }

    /**
     * Fills media and the usedbike and motocle page-category slots along with category and screen;
     * kaitori_pagecategory is the only page-category slot it leaves empty, and no vehicle fields
     * are sent.
     */
    public static void sendMediaCategoryEvent(String type,
                                              String tagLabel,
                                              String category,
                                              String screen,
                                              String media,
                                              String usedbike_pagecategory,
                                              String motocle_pagecategory) {
        sendAiquaEvent(type, tagLabel, "", category, screen,
                "", "", "", "", "", "", "", "", "", "",
                "", "", "", "", "", media,
                usedbike_pagecategory, motocle_pagecategory, "");
    }

    /**
     * Sends proto_client_id, phase, position and index with category and screen; the
     * proto_client_id value still gets the trailing underscore added in sendAiquaEvent.
     */
    public static void sendPhasePositionEvent(String type,
                                              String tagLabel,
                                              String category,
                                              String screen,
                                              String proto_client_id,
                                              String phase,
                                              String position,
                                              String index) {
        sendAiquaEvent(type, tagLabel, "", category, screen,
                proto_client_id, "",
                "", "", "", "",
                "", "", "", "",
                "", phase, "", position,
                index, "", "", "", "");
    }

    /**
     * The widest wrapper: every slot from category through index except sub_detail, but none of
     * the four trailing media and page-category slots.
     */
    public static void sendExtendedEvent(String type,
                                         String tagLabel,
                                         String category,
                                         String screen,
                                         String proto_client_id,
                                         String stockbike_id,
                                         String price,
                                         String total_price,
                                         String first_registration_year,
                                         String model_year,
                                         String distance_traveled,
                                         String brand_name,
                                         String car_model_name,
                                         String body_type_name,
                                         String exhaust,
                                         String phase,
                                         String check,
                                         String position,
                                         String index) {
        sendAiquaEvent(type, tagLabel, "", category, screen,
                proto_client_id, stockbike_id, price, total_price, first_registration_year,
                model_year, distance_traveled, brand_name, car_model_name, body_type_name,
                exhaust, phase, check, position,
                index, "", "", "", "");
    }

    /**
     * Builds one JSON object and tracks it under the event name given by type. All twenty-four
     * parameters are Strings matched by position only, so shifting a value by one slot compiles
     * and silently sends it under the neighbouring key. service and detail are always put; every
     * other key is added only when its value is neither null nor empty.
     */
    public static void sendAiquaEvent(String type,
                                       String tagLabel,
                                       String detailName,
                                       String category,
                                       String screen,
                                       String proto_client_id,
                                       String stockbike_id,
                                       String price,
                                       String total_price,
                                       String first_registration_year,
                                       String model_year,
                                       String distance_traveled,
                                       String brand_name,
                                       String car_model_name,
                                       String body_type_name,
                                       String exhaust,
                                       String phase,
                                       String check,
                                       String position,
                                       String index,
                                       String media,
                                       String usedbike_pagecategory,
                                       String motocle_pagecategory,
                                       String kaitori_pagecategory) {
        // Fetched through the application singleton, so GooBikeApplication.getInstance() must
        // already return a live instance whenever an event is sent; this call sits outside the
        // try, so its exceptions reach the caller.
        AiquaSdk aiqua = AiquaSdk.getInstance(GooBikeApplication.getInstance().getApplicationContext());
        try {
            JSONObject jsonObject = new JSONObject();
            // Fixed for every event; no wrapper can override it.
            jsonObject.put("service", "usedbike_app");
            jsonObject.put("detail", tagLabel);
            // Empty strings are how the wrappers mark a slot as absent: StringUtils.isEmpty is
            // true for both null and "", so either leaves the key out, while a single space is not
            // empty and is sent.
            if (!StringUtils.isEmpty(category)) {
                jsonObject.put("link_type", category);
            }
            if (!StringUtils.isEmpty(screen)) {
                jsonObject.put("link_screen", screen);
            }
            if (!StringUtils.isEmpty(detailName)) {
                jsonObject.put("sub_detail", detailName);
            }
            if (!StringUtils.isEmpty(proto_client_id)) {
                // An underscore is appended, so "123" is sent as "123_"; the log line below adds
                // it the same way so the two match.
                jsonObject.put("proto_client_id", proto_client_id + "_");
            }
            if (!StringUtils.isEmpty(stockbike_id)) {
                jsonObject.put("stockbike_id", stockbike_id);
            }
            if (!StringUtils.isEmpty(price)) {
                jsonObject.put("price", price);
            }
            if (!StringUtils.isEmpty(total_price)) {
                jsonObject.put("total_price", total_price);
            }
            if (!StringUtils.isEmpty(first_registration_year)) {
                jsonObject.put("first_registration_year", first_registration_year);
            }
            if (!StringUtils.isEmpty(model_year)) {
                jsonObject.put("model_year", model_year);
            }
            if (!StringUtils.isEmpty(distance_traveled)) {
                jsonObject.put("distance_traveled", distance_traveled);
            }
            if (!StringUtils.isEmpty(brand_name)) {
                jsonObject.put("brand_name", brand_name);
            }
            if (!StringUtils.isEmpty(car_model_name)) {
                jsonObject.put("car_model_name", car_model_name);
            }
            if (!StringUtils.isEmpty(body_type_name)) {
                jsonObject.put("body_type_name", body_type_name);
            }
            if (!StringUtils.isEmpty(exhaust)) {
                jsonObject.put("exhaust", exhaust);
            }
            if (!StringUtils.isEmpty(phase)) {
                jsonObject.put("phase", phase);
            }
            if (!StringUtils.isEmpty(check)) {
                jsonObject.put("check", check);
            }
            if (!StringUtils.isEmpty(position)) {
                jsonObject.put("position", position);
            }
            if (!StringUtils.isEmpty(index)) {
                jsonObject.put("index", index);
            }
            if (!StringUtils.isEmpty(media)) {
                jsonObject.put("media", media);
            }
            if (!StringUtils.isEmpty(usedbike_pagecategory)) {
                jsonObject.put("usedbike_pagecategory", usedbike_pagecategory);
            }
            if (!StringUtils.isEmpty(motocle_pagecategory)) {
                jsonObject.put("motocle_pagecategory", motocle_pagecategory);
            }
            if (!StringUtils.isEmpty(kaitori_pagecategory)) {
                jsonObject.put("kaitori_pagecategory", kaitori_pagecategory);
            }
            // With null for both arguments, only a change in the OS notification setting can
            // update the stored Aiqua flag during an event; forced or connectStatus-driven updates
            // need a direct call.
            final Boolean connectStatus = syncNotificationFlag(null, null);
            // Boolean.FALSE.equals is false for a null result, so the attribute is pushed only
            // when the stored flag is explicitly false, and it is pushed before the event is
            // tracked on each such call.
            if (Boolean.FALSE.equals(connectStatus)) {
                aiqua.setAttribute(AppConfig.NOTIFICATION_ATTRIBUTE, AppConfig.getNotificationState());
            }
            // Tracked before logging, so if this call throws an unchecked exception the log line
            // is skipped.
            aiqua.trackEventWithParams(type, jsonObject);
            // Mirrors the payload using camelCase labels, except kaitori_pagecategory which keeps
            // its key form; any slot left out of the JSON for being empty is left out of this line
            // too, and eventName is shown only when type is non-empty.
            AppLogger.logWithTag("Aiqua : ",
                    String.valueOf(
                            "イベントの通知(sendAiquaEvent) " + (StringUtils.isEmpty(type) ? "" : "eventName=" + type) +
                                    ", service=usedbike_app" +
                                    (StringUtils.isEmpty(tagLabel) ? "" : ", detail=" + tagLabel) +
                                    (StringUtils.isEmpty(detailName) ? "" : ", subDetail=" + detailName) +
                                    (StringUtils.isEmpty(category) ? "" : ", linkType=" + category) +
                                    (StringUtils.isEmpty(screen) ? "" : ", linkScreen=" + screen) +
                                    (StringUtils.isEmpty(proto_client_id) ? "" : ", protoClientId=" + proto_client_id + "_") +
                                    (StringUtils.isEmpty(stockbike_id) ? "" : ", stockBikeId=" + stockbike_id) +
                                    (StringUtils.isEmpty(price) ? "" : ", price=" + price) +
                                    (StringUtils.isEmpty(total_price) ? "" : ", totalPrice=" + total_price) +
                                    (StringUtils.isEmpty(first_registration_year) ? "" : ", firstRegistrationYear=" + first_registration_year) +
                                    (StringUtils.isEmpty(model_year) ? "" : ", modelYear=" + model_year) +
                                    (StringUtils.isEmpty(distance_traveled) ? "" : ", distanceTraveled=" + distance_traveled) +
                                    (StringUtils.isEmpty(brand_name) ? "" : ", brandName=" + brand_name) +
                                    (StringUtils.isEmpty(car_model_name) ? "" : ", carModelName=" + car_model_name) +
                                    (StringUtils.isEmpty(body_type_name) ? "" : ", bodyTypeName=" + body_type_name) +
                                    (StringUtils.isEmpty(exhaust) ? "" : ", exhaust=" + exhaust) +
                                    (StringUtils.isEmpty(phase) ? "" : ", phase=" + phase) +
                                    (StringUtils.isEmpty(check) ? "" : ", check=" + check) +
                                    (StringUtils.isEmpty(position) ? "" : ", position=" + position) +
                                    (StringUtils.isEmpty(index) ? "" : ", index=" + index) +
                                    (StringUtils.isEmpty(media) ? "" : ", media=" + media) +
                                    (StringUtils.isEmpty(usedbike_pagecategory) ? "" : ", usedBikePageCategory=" + usedbike_pagecategory) +
                                    (StringUtils.isEmpty(motocle_pagecategory) ? "" : ", motoclePageCategory=" + motocle_pagecategory) +
                                    (StringUtils.isEmpty(kaitori_pagecategory) ? "" : ", kaitori_pagecategory=" + kaitori_pagecategory)
                    )
            );
        } catch (JSONException e) {
            // A JSONException thrown while building the payload skips the notification check, the
            // tracking call and the log line; only the stack trace is printed.
            e.printStackTrace();
        }
    }

    /**
     * Keeps two stored flags in PreferenceStore, the last seen OS notification setting and the
     * flag reported to Aiqua, and returns the latter. Any non-null forceUpdate, even FALSE, takes
     * the first branch; connectStatus matters only when the OS setting has not changed. Example:
     * stored OS flag true, Aiqua flag true, user disables notifications; isEnable is false and
     * differs from true, so both flags become false and false is returned.
     */
    public static Boolean syncNotificationFlag(Boolean connectStatus, Boolean forceUpdate) {
        // Read on every call, so the comparison below uses the current system setting rather than
        // a cached one.
        boolean isEnable = NotificationManagerCompat.from(GooBikeApplication.getInstance().getApplicationContext()).areNotificationsEnabled();
        // First run or forced update: record the OS state, and seed the Aiqua flag from it only
        // when none is stored, so a forced update keeps an existing Aiqua value.
        if (forceUpdate != null || PreferenceStore.getInstance().getNotificationOs() == null) {
            PreferenceStore.getInstance().setNotificationOs(isEnable);
            if (PreferenceStore.getInstance().getAiquaNotification() == null) {
                PreferenceStore.getInstance().setAiquaNotification(isEnable);
            }
        } else { // 通知設定の変更チェック
            boolean currentNotificationFlag = isEnable;
            // Reached only after getNotificationOs() was non-null in the check above, which the
            // unboxing to boolean relies on.
            boolean oldNotificationFlag = PreferenceStore.getInstance().getNotificationOs();
            // An OS change overrides the stored Aiqua flag, including one set earlier through
            // connectStatus, and connectStatus is ignored on this call.
            if (currentNotificationFlag != oldNotificationFlag) {
                PreferenceStore.getInstance().setNotificationOs(currentNotificationFlag);
                PreferenceStore.getInstance().setAiquaNotification(currentNotificationFlag);
            } else {
                // With no OS change, a non-null connectStatus becomes the Aiqua flag; null leaves
                // the stored flag as it was.
                if (connectStatus != null) {
                    if (connectStatus) {
                        PreferenceStore.getInstance().setAiquaNotification(true);
                    } else {
                        PreferenceStore.getInstance().setAiquaNotification(false);
                    }
                }
            }
        }
        // Returns the stored object as it is; sendAiquaEvent compares it with
        // Boolean.FALSE.equals, which treats a null return as not false.
        return PreferenceStore.getInstance().getAiquaNotification();
    }
}
