/*
 * Holds the two sides of a distance filter, a high list and a low list of MileageOption values
 * read from JSON. The fields are public and also have getters. Value-based equals and hashCode
 * cover both lists.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DistanceRange {

    @Expose
    @SerializedName("distance_high")
    public List<MileageOption> distanceHigh = new ArrayList<MileageOption>();

    @Expose
    @SerializedName("distance_low")
    public List<MileageOption> distanceLow = new ArrayList<MileageOption>();

    public List<MileageOption> getDistanceHigh() {
        return distanceHigh;
    }


    public List<MileageOption> getDistanceLow() {
        return distanceLow;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof DistanceRange)) {
            return false;
        }
        final DistanceRange rhs = ((DistanceRange) o);
        // Both lists must match in the same order for two ranges to be equal.
        return new EqualsBuilder().append(distanceHigh, rhs.distanceHigh).append(distanceLow, rhs.distanceLow).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(distanceHigh).append(distanceLow).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
