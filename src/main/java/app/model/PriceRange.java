package app.model;

import java.util.ArrayList;
import java.util.List;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * The fields are public and mutable, yet equality and hashCode read them. Changing a list while
 * the object sits in a hash set or map breaks lookups.
 */
public class PriceRange {

    @ApiField
    @JsonKey("price_high")
    public List<ValueText> priceHigh = new ArrayList<ValueText>();


    @ApiField
    @JsonKey("price_low")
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
        return new EqualsBuilder().append(priceHigh, rhs.priceHigh).append(priceLow, rhs.priceLow).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(priceHigh).append(priceLow).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
