/*
 * Carries the values keyed "area_name", "pref_id", "pref_name", "count" and "shop_count" from
 * JSON, and equality, hashing and printing cover all five.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PrefectureCount {
    @Expose
    @SerializedName("area_name")
    private String areaName;

    public String getAreaName() {
        return areaName;
    }

    /**
     * Boxed Integer, so this is null when "count" is absent from the JSON.
     */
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
     * Has no getter, but it is still parsed and takes part in equals, hashCode and toString.
     */
    @Expose
    @SerializedName("shop_count")
    private Integer shopCount;

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof PrefectureCount)) return false;
        // instanceof lets a subclass instance be equal, and all five fields must match, nulls
        // included.
        PrefectureCount thatCount = (PrefectureCount) that;
        return new EqualsBuilder().append(this.areaName, thatCount.areaName)
                .append(this.prefId, thatCount.prefId).append(this.prefName, thatCount.prefName)
                .append(this.count, thatCount.count).append(this.shopCount, thatCount.shopCount).isEquals();
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields in the same order as equals.
        return new HashCodeBuilder().append(this.areaName).append(this.prefId).append(this.prefName)
                .append(this.count).append(this.shopCount).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
