/*
 * Holds the high and low lists of ValueText options for a price filter, read from the JSON keys
 * "price_high" and "price_low". Both lists start empty. Equality and hashing compare both lists in
 * order.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PriceRange {

    @Expose
    @SerializedName("price_high")
    public List<ValueText> priceHigh = new ArrayList<ValueText>();


    @Expose
    @SerializedName("price_low")
    public List<ValueText> priceLow = new ArrayList<ValueText>();


    public List<ValueText> getPriceHigh() {
        return priceHigh;
    }

    public List<ValueText> getPriceLow() {
        return priceLow;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PriceRange)) {
            return false;
        }
        final PriceRange rhs = ((PriceRange) o);
        // Two ranges are equal only when both lists hold equal ValueText entries in the same
        // order.
        return new EqualsBuilder().append(priceHigh, rhs.priceHigh).append(priceLow, rhs.priceLow).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(priceHigh).append(priceLow).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
