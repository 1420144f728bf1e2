/*
 * Maps one client entry of a search response from snake_case JSON keys to typed fields. It exposes
 * read-only getters for most fields and value equality over all nineteen. With no setters, the
 * fields are filled by Gson reflection after the no-argument constructor creates the object.
 * equals and hashCode read the same fields, so equal objects always share a hash.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

/**
 * Gson model for one client in a ClientSearchPage list. Distance is kept as a String, and the flags
 * are Boolean, so each flag can be null as well as true or false. Unboxing a flag getter directly
 * in a condition throws when the key was absent.
 */
public class ClientInfo {

    @Expose
    @SerializedName("client_id")
    private String clientId;

    @Expose
    @SerializedName("client_name")
    private String clientName;

    @Expose
    @SerializedName("main_img_filename")
    private String mainImgFilename;

    /**
     * Boxed so a missing stock_count reads as null rather than zero, and callers must tell the two
     * apart.
     */
    @Expose
    @SerializedName("stock_count")
    private Integer stockCount;

    @Expose
    @SerializedName("address")
    private String address;

    @Expose
    @SerializedName("phone_number")
    private String phoneNumber;

    /**
     * Stored as the raw JSON string, so parse it before comparing or sorting by number; as
     * strings, "10" sorts before "9".
     */
    @Expose
    @SerializedName("distance")
    private String distance;

    @Expose
    @SerializedName("review_point")
    private Double reviewPoint;

    @Expose
    @SerializedName("review_count")
    private Integer reviewCount;

    @Expose
    @SerializedName("business_time")
    private String businessTime;

    @Expose
    @SerializedName("business_holiday")
    private String businessHoliday;

    @Expose
    @SerializedName("last_month_work_achievement_count")
    private Integer lastMonthWorkAchievementCount;

    @Expose
    @SerializedName("achievement_count")
    private Integer achievementCount;

    @Expose
    @SerializedName("jba_flg")
    private Boolean jbaFlg;

    @Expose
    @SerializedName("contact_flg")
    private Boolean contactFlg;

    @Expose
    @SerializedName("reservation_contract_flg")
    private Boolean reservationContractFlg;

    @Expose
    @SerializedName("gba_reservation_contract_flg")
    private Boolean gbaReservationContractFlg;

    /**
     * Both coordinates are boxed Doubles that stay null when the key is absent, so check them
     * before unboxing into double arithmetic.
     */
    @Expose
    @SerializedName("longitude")
    private Double longitude;

    @Expose
    @SerializedName("latitude")
    private Double latitude;

    /**
     * Leaves every field null; a field stays null unless the parsed JSON supplies its key.
     */
    public ClientInfo() {

    }

    public Integer getAchievementCount() {
        return achievementCount;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessHoliday() {
        return businessHoliday;
    }

    public String getBusinessTime() {
        return businessTime;
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public Boolean getContactFlg() {
        return contactFlg;
    }

    public Boolean getJbaFlg() {
        return jbaFlg;
    }

    public Integer getLastMonthWorkAchievementCount() {
        return lastMonthWorkAchievementCount;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public Double getReviewPoint() {
        return reviewPoint;
    }

    public String getMainImgFilename() {
        return mainImgFilename;
    }

    public Integer getStockCount() {
        return stockCount;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        ClientInfo clientInfo = (ClientInfo) object;

        // True only when all nineteen fields match under Objects.equals, where null equals null.
        // Doubles compare through Double.equals, so 0.0 and -0.0 differ while NaN equals NaN.
        // Latitudes parsed from 35.0 and 35.00 are equal, since both become the same double.
        return !(!Objects.equals(clientId, clientInfo.clientId)
            || !Objects.equals(clientName, clientInfo.clientName)
            || !Objects.equals(mainImgFilename, clientInfo.mainImgFilename)
            || !Objects.equals(stockCount, clientInfo.stockCount)
            || !Objects.equals(address, clientInfo.address)
            || !Objects.equals(phoneNumber, clientInfo.phoneNumber)
            || !Objects.equals(distance, clientInfo.distance)
            || !Objects.equals(reviewPoint, clientInfo.reviewPoint)
            || !Objects.equals(reviewCount, clientInfo.reviewCount)
            || !Objects.equals(businessTime, clientInfo.businessTime)
            || !Objects.equals(businessHoliday, clientInfo.businessHoliday)
            || !Objects.equals(lastMonthWorkAchievementCount, clientInfo.lastMonthWorkAchievementCount)
            || !Objects.equals(achievementCount, clientInfo.achievementCount)
            || !Objects.equals(jbaFlg, clientInfo.jbaFlg)
            || !Objects.equals(contactFlg, clientInfo.contactFlg)
            || !Objects.equals(reservationContractFlg, clientInfo.reservationContractFlg)
            || !Objects.equals(gbaReservationContractFlg, clientInfo.gbaReservationContractFlg)
            || !Objects.equals(longitude, clientInfo.longitude)
            || !Objects.equals(latitude, clientInfo.latitude));
    }

    @Override
    public int hashCode() {
        // Hashes the same nineteen fields that equals compares. Changing the field list in one
        // method but not the other breaks HashMap and HashSet lookups.
        return Objects.hash(clientId, clientName, mainImgFilename, stockCount, address, phoneNumber, distance, reviewPoint, reviewCount, businessTime, businessHoliday, lastMonthWorkAchievementCount, achievementCount, jbaFlg, contactFlg, reservationContractFlg, gbaReservationContractFlg, longitude, latitude);
    }

    @Override
    public String toString(){
        // Reflection lists every declared field, including distance and the flags that have no
        // getter, so this shows a whole parsed entry.
        return ToStringBuilder.reflectionToString(this);
    }

}
