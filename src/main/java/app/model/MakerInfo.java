/*
 * Carries one entry's syasyu id and name, maker id, result count and catalog image parsed from
 * JSON, plus a local selected flag. Equality and hashing cover only the five JSON fields, so
 * toggling selection never changes how an instance behaves in hashed collections.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MakerInfo {

    @Expose
    @SerializedName("syasyu_id")
    private Integer syasyuId;

    @Expose
    @SerializedName("syasyu_name")
    private String syasyuName;

    @Expose
    @SerializedName("maker_id")
    private String makerId;

    /**
     * This JSON key is camelCase, unlike the other keys, and must match the response exactly.
     */
    @Expose
    @SerializedName("totalResultsAvailable")
    private Integer totalResultsAvailable;

    @Expose
    @SerializedName("catalog_img")
    private String catalogImg;

    // Local selection state, not part of the API response
    private boolean selected;

    public MakerInfo() {

    }

    public String getCatalogImg() {
        return catalogImg;
    }

    public String getMakerId() {
        return makerId;
    }

    public Integer getSyasyuId() {
        return syasyuId;
    }

    public String getSyasyuName() {
        return syasyuName;
    }

    public Integer getTotalResultsAvailable() {
        return totalResultsAvailable;
    }

    @Override
    public boolean equals(Object object){
        if(object == this) return true;
        // A subclass instance passes this instanceof check, unlike the getClass test in CityInfo.
        // null fails it, so no separate null check is needed.
        if(!(object instanceof MakerInfo)) return false;

        MakerInfo makerInfo = (MakerInfo) object;

        return new EqualsBuilder()
            .append(syasyuId, makerInfo.syasyuId)
            .append(syasyuName, makerInfo.syasyuName)
            .append(makerId, makerInfo.makerId)
            .append(totalResultsAvailable, makerInfo.totalResultsAvailable)
            .append(catalogImg, makerInfo.catalogImg)
            .isEquals();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public int hashCode(){
        // Uses the same five fields as equals and leaves out selected, so a MakerInfo in a HashSet
        // can be selected or cleared without moving to another bucket.
        return new HashCodeBuilder()
            .append(syasyuId)
            .append(syasyuName)
            .append(makerId)
            .append(totalResultsAvailable)
            .append(catalogImg)
            .toHashCode();
    }

    @Override
    public String toString(){
        return ToStringBuilder.reflectionToString(this);
    }
}
