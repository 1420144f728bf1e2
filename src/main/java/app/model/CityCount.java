/*
 * Pairs a CityInfo with a count, both read from the "city" and "count" JSON keys, and the setters
 * allow one to be built by hand.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CityCount {
    @Expose
    @SerializedName("count")
    private Integer count;
    @Expose
    @SerializedName("city")
    private CityInfo city;

    public CityInfo getCity() {
        return city;
    }

    /**
     * Boxed Integer, so this is null when the JSON lacks "count", and unboxing it to an int would
     * throw.
     */
    public Integer getCount() {
        return count;
    }

    public void setCity(CityInfo city) {
        this.city = city;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        // Because getClass is compared, a subclass instance never equals a CityCount. Two nulls in
        // the same field count as equal here, as Objects.equals defines.
        if (object == null || getClass() != object.getClass()) return false;
        CityCount count1 = (CityCount) object;
        // Equality of city depends on CityInfo's own equals.
        return Objects.equals(count, count1.count) && Objects.equals(city, count1.city);
    }

    @Override
    public int hashCode() {
        // Objects.hash over the same two fields keeps hash codes consistent with equals.
        return Objects.hash(count, city);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
