/*
 * Holds the parsed body of an area request: a status string, a message and a list of
 * PrefectureCount entries under "area_data". Its equals, hashCode and toString all cover the same
 * three fields, so two responses parsed from the same JSON compare equal.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class AreaResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    /**
     * Starts as an empty list, so when the key is missing from the JSON the getter returns an
     * empty list rather than null.
     */
    @Expose
    @SerializedName("area_data")
    private List<PrefectureCount> areaData = new ArrayList<PrefectureCount>();


    public List<PrefectureCount> getAreaData() {
        return areaData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AreaResponse)) {
            return false;
        }
        final AreaResponse rhs = ((AreaResponse) o);
        // The list is compared element by element in order, so the same entries in a different
        // order make the responses unequal.
        return new EqualsBuilder().append(areaData, rhs.areaData).append(status, rhs.status).append(message,
                rhs.message).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(areaData).append(status).append(message).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
