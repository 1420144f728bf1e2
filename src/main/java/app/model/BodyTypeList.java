/*
 * Wraps the list of choices parsed from the "body_type" JSON key, and equality and hashing compare
 * that whole list.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BodyTypeList {

    /**
     * Starts as an empty list, so getBodyTypes returns an empty list rather than null when the key
     * is absent.
     */
    @Expose
    @SerializedName("body_type")
    private List<ListChoice> bodyTypes = new ArrayList<>();

    /**
     * Returns the stored list itself, so a caller's changes show up in this object and in its
     * equality.
     */
    public List<ListChoice> getBodyTypes() {
        return bodyTypes;
    }

    @Override
    public boolean equals(Object that) {

        if (that == this) return true;
        if (!(that instanceof BodyTypeList)) return false;

        BodyTypeList thatBodyTypeList = (BodyTypeList) that;
        // List equality is order-sensitive and uses ListChoice.equals, which ignores the selected
        // flag, so the same choices in a different order are unequal.
        return new EqualsBuilder().append(this.bodyTypes, thatBodyTypeList.bodyTypes).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.bodyTypes).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
