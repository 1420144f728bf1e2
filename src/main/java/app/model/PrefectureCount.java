package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Filled only by Gson. There are no setters, so values stay as read.
 */
public class PrefectureCount {
    @Expose
    @SerializedName("area_name")
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    public Integer getCount() {
        return count;
    }

    public String getPrefId() {
        return prefId;
    }

    public String getPrefName() {
        return prefName;
    }

    @Expose
    @SerializedName("pref_id")
    private String prefId;
    @Expose
    @SerializedName("pref_name")
    private String prefName;
    @Expose
    @SerializedName("count")
    private Integer count;
    /**
     * shop_count has no getter, but it still takes part in equals and hashCode. Two entries that
     * differ only in shop_count are not equal.
     */
    @Expose
    @SerializedName("shop_count")
    private Integer shopCount;

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof PrefectureCount)) return false;
        PrefectureCount thatCount = (PrefectureCount) that;
        return new K7.a_2().g(this.areaName, thatCount.areaName)
                .g(this.prefId, thatCount.prefId).g(this.prefName, thatCount.prefName)
                .g(this.count, thatCount.count).g(this.shopCount, thatCount.shopCount).s();
    }

    @Override
    public int hashCode() {
        return new K7.b_2().g(this.areaName).g(this.prefId).g(this.prefName)
                .g(this.count).g(this.shopCount).s();
    }

    @Override
    public String toString() {
        return K7.d_2.f(this);
    }

}
