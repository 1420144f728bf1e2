package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one shop. Numeric fields are boxed, so a key missing from the JSON leaves them
 * null rather than 0. Unboxing getLatitude or getLongitude without a null check can throw.
 */
public class ShopInfo {

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("client_nm")
    private String clientName;

    @Expose
    @SerializedName("shop_img")
    private String shopImg;

    @Expose
    @SerializedName("stock_count")
    private Integer stockCount;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("phone")
    private String phone;

    @Expose
    @SerializedName("fax")
    private String fax;

    @Expose
    @SerializedName("shop_memo")
    private String shopMemo;

    @Expose
    @SerializedName("shop_b_hours")
    private String shopBusinessHours;

    @Expose
    @SerializedName("shop_reg_holiday")
    private String shopRegularHoliday;

    @Expose
    @SerializedName("client_detail_url")
    private String clientDetailUrl;

    @Expose
    @SerializedName("user_review_url")
    private String userReviewUrl;

    @Expose
    @SerializedName("zaiko_list_url")
    private String zaikoListUrl;

    @Expose
    @SerializedName("area_name")
    private String areaName;

    @Expose
    @SerializedName("jititai_name")
    private String jititaiName;

    @Expose
    @SerializedName("average_point")
    private Double averagePoint;

    @Expose
    @SerializedName("jba_client_flag")
    private Integer jbaClientFlag;

    @Expose
    @SerializedName("longitude")
    private Double longitude;

    @Expose
    @SerializedName("latitude")
    private Double latitude;

    /**
     * Gson uses this no-argument constructor when one exists, so every field starts null until the
     * JSON sets it.
     */
    public ShopInfo() {

    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPhone() {
        return phone;
    }

    @Override
    public boolean equals(Object object){
        if(object == this) return true;
        if(!(object instanceof ShopInfo)) return false;

        ShopInfo shopInfo = (ShopInfo) object;

        // Compares all nineteen mapped fields. hashCode below must pass exactly the same fields,
        // or equal shops could hash differently and be lost in hash-based collections.
        return new K7.a_2()
            .g(clientId, shopInfo.clientId)
            .g(clientName, shopInfo.clientName)
            .g(shopImg, shopInfo.shopImg)
            .g(stockCount, shopInfo.stockCount)
            .g(address, shopInfo.address)
            .g(phone, shopInfo.phone)
            .g(fax, shopInfo.fax)
            .g(shopMemo, shopInfo.shopMemo)
            .g(shopBusinessHours, shopInfo.shopBusinessHours)
            .g(shopRegularHoliday, shopInfo.shopRegularHoliday)
            .g(clientDetailUrl, shopInfo.clientDetailUrl)
            .g(userReviewUrl, shopInfo.userReviewUrl)
            .g(zaikoListUrl, shopInfo.zaikoListUrl)
            .g(areaName, shopInfo.areaName)
            .g(jititaiName, shopInfo.jititaiName)
            .g(averagePoint, shopInfo.averagePoint)
            .g(jbaClientFlag, shopInfo.jbaClientFlag)
            .g(longitude, shopInfo.longitude)
            .g(latitude, shopInfo.latitude)
            .s();
    }

    @Override
    public int hashCode(){
        return new K7.b_2()
            .g(clientId)
            .g(clientName)
            .g(shopImg)
            .g(stockCount)
            .g(address)
            .g(phone)
            .g(fax)
            .g(shopMemo)
            .g(shopBusinessHours)
            .g(shopRegularHoliday)
            .g(clientDetailUrl)
            .g(userReviewUrl)
            .g(zaikoListUrl)
            .g(areaName)
            .g(jititaiName)
            .g(averagePoint)
            .g(jbaClientFlag)
            .g(longitude)
            .g(latitude)
            .s();
    }

    @Override
    public String toString(){
        return K7.d_2.f(this);
    }

}
