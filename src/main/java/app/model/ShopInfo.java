/*
 * Maps one shop's details from JSON, where several keys are abbreviated and differ from the Java
 * names, such as client_nm to clientName and shop_b_hours to shopBusinessHours. Only five fields
 * have getters; the rest are reached through equals, hashCode and toString. EqualsBuilder and
 * HashCodeBuilder walk the same nineteen fields in the same order, which keeps equal shops on
 * equal hashes.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ShopInfo {

    @Expose
    @SerializedName("client_id")
    private String clientId;

    /**
     * Renaming the Java field leaves parsing unchanged, because the key comes from SerializedName.
     * Editing the annotation string changes which JSON key fills the field.
     */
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

    /**
     * This is an Integer, not a Boolean as in ClientInfo, so Gson expects a numeric value here;
     * the field is null when the key is absent.
     */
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
     * Leaves all nineteen fields null until parsed JSON supplies them.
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
        // null and other types fail this instanceof test, while subclasses pass it.
        if(!(object instanceof ShopInfo)) return false;

        ShopInfo shopInfo = (ShopInfo) object;

        // EqualsBuilder checks each pair for the same reference and then calls equals, so null
        // matches only null. An averagePoint of 4.5 equals another 4.5, while 0.0 and -0.0 differ.
        return new EqualsBuilder()
            .append(clientId, shopInfo.clientId)
            .append(clientName, shopInfo.clientName)
            .append(shopImg, shopInfo.shopImg)
            .append(stockCount, shopInfo.stockCount)
            .append(address, shopInfo.address)
            .append(phone, shopInfo.phone)
            .append(fax, shopInfo.fax)
            .append(shopMemo, shopInfo.shopMemo)
            .append(shopBusinessHours, shopInfo.shopBusinessHours)
            .append(shopRegularHoliday, shopInfo.shopRegularHoliday)
            .append(clientDetailUrl, shopInfo.clientDetailUrl)
            .append(userReviewUrl, shopInfo.userReviewUrl)
            .append(zaikoListUrl, shopInfo.zaikoListUrl)
            .append(areaName, shopInfo.areaName)
            .append(jititaiName, shopInfo.jititaiName)
            .append(averagePoint, shopInfo.averagePoint)
            .append(jbaClientFlag, shopInfo.jbaClientFlag)
            .append(longitude, shopInfo.longitude)
            .append(latitude, shopInfo.latitude)
            .isEquals();
    }

    @Override
    public int hashCode(){
        // HashCodeBuilder's default constructor starts from 17 and, for each field, multiplies by
        // 37 and adds the value's hashCode, or zero for null. Field order therefore affects the
        // result.
        return new HashCodeBuilder()
            .append(clientId)
            .append(clientName)
            .append(shopImg)
            .append(stockCount)
            .append(address)
            .append(phone)
            .append(fax)
            .append(shopMemo)
            .append(shopBusinessHours)
            .append(shopRegularHoliday)
            .append(clientDetailUrl)
            .append(userReviewUrl)
            .append(zaikoListUrl)
            .append(areaName)
            .append(jititaiName)
            .append(averagePoint)
            .append(jbaClientFlag)
            .append(longitude)
            .append(latitude)
            .toHashCode();
    }

    @Override
    public String toString(){
        return ToStringBuilder.reflectionToString(this);
    }

}
