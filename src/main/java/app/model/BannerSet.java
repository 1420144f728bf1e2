/*
 * Groups one Banner per slot, with each slot named by its JSON key such as "top", "shop_list" or
 * "bike_detail", and gives a getter for each of the eight slots.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BannerSet implements Parcelable {


    /**
     * Every field starts null, and a slot whose key is missing from the JSON stays null, so each
     * getter's result can be null and must be checked before use.
     */
    public BannerSet() {
    }

    /**
     * Each slot is a nested JSON object parsed as a Banner, so its image and URL come from that
     * object's "banner_image" and "banner_url" keys.
     */
    @Expose
    @SerializedName("type_select")
    private Banner typeSelect;

    @Expose
    @SerializedName("exhaust_select")
    private Banner exhaustSelect;

    @Expose
    @SerializedName("bike_list_top")
    private Banner bikeListTop;

    @Expose
    @SerializedName("bike_list_middle")
    private Banner bikeListMiddle;

    @Expose
    @SerializedName("bike_detail")
    private Banner bikeDetail;

    @Expose
    @SerializedName("shop_list")
    private Banner shopList;

    @Expose
    @SerializedName("shop_detail")
    private Banner shopDetail;

    @Expose
    @SerializedName("top")
    private Banner top;

    public Banner getBikeDetail() {
        return bikeDetail;
    }

    public Banner getBikeListMiddle() {
        return bikeListMiddle;
    }

    public Banner getBikeListTop() {
        return bikeListTop;
    }

    public Banner getExhaustSelect() {
        return exhaustSelect;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected BannerSet(Parcel in) {
    }

    /**
     * Android uses this CREATOR to rebuild a BannerSet, or an array of them, from a Parcel through
     * the protected Parcel constructor.
     */
    public static final Creator<BannerSet> CREATOR = new Creator<BannerSet>() {
        @Override
        public BannerSet createFromParcel(Parcel in) {
            return new BannerSet(in);
        }

        @Override
        public BannerSet[] newArray(int size) {
            return new BannerSet[size];
        }
    };

    public Banner getShopDetail() {
        return shopDetail;
    }

    public Banner getShopList() {
        return shopList;
    }

    public Banner getTop() { return top; }

    public Banner getTypeSelect() {
        return typeSelect;
    }
}
