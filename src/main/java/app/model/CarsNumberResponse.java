/*
 * Holds a reply that lists MakerInfo entries under "cars_number_data" together with the reply's
 * status and message. Equality, hashing and printing cover all three.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CarsNumberResponse {


    /**
     * Public and preset to an empty list, so it is non-null when the JSON omits the key, but
     * direct assignment can still replace it or set it to null.
     */
    @Expose
    @SerializedName("cars_number_data")
    public List<MakerInfo> carsNumberData = new ArrayList<>();

    public List<MakerInfo> getCarsNumberData() {
        return carsNumberData;
    }

    /**
     * status and message have no default, so getStatus and getMessage return null when the reply
     * leaves them out.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    @Expose
    @SerializedName("message")
    private String message;

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof CarsNumberResponse)) return false;
        CarsNumberResponse thatNumberData = (CarsNumberResponse) that;
        // The list is compared element by element in order, using each MakerInfo's equals.
        return new EqualsBuilder().append(this.carsNumberData, thatNumberData.carsNumberData).
                append(this.status, thatNumberData.status)
                .append(this.message, thatNumberData.message)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.carsNumberData).
                append(this.status)
                .append(this.message)
                .toHashCode();
    }


    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
