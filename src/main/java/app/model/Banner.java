/*
 * Describes one banner by image, link URL, title and label. Only the image and URL are mapped from
 * JSON; title and label come from the constructor or setBannerTitle.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Banner implements Parcelable {

    /**
     * Arguments arrive in the order image, URL, label, title, so callers must pass the label
     * before the title even though the fields are assigned title first.
     */
    public Banner(String bannerImage, String bannerUrl, String bannerLabel, String bannerTitle){
        this.bannerImage = bannerImage;
        this.bannerUrl = bannerUrl;
        this.bannerTitle = bannerTitle;
        this.bannerLabel = bannerLabel;
    }

    @Expose
    @SerializedName("banner_image")
    private String bannerImage;
    @Expose
    @SerializedName("banner_url")
    private String bannerUrl;
    private String bannerTitle;
    private String bannerLabel;

    public String getBannerImage() {
        return bannerImage;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public String getBannerTitle() {
        return bannerTitle;
    }

    public String getBannerLabel() { return bannerLabel; }

    public void setBannerTitle(String bannerTitle) {
        this.bannerTitle = bannerTitle;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    protected Banner(Parcel in) {
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel in) {
            return new Banner(in);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
