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
public class YearRange {


    @ApiField
    @JsonKey("year_high")
    public List<SelectOption> yearHigh = new ArrayList<SelectOption>();


    @ApiField
    @JsonKey("year_low")
    public List<SelectOption> yearLow = new ArrayList<SelectOption>();


    public List<SelectOption> getYearHigh() {
        return yearHigh;
    }


    public List<SelectOption> getYearLow() {
        return yearLow;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof YearRange)) {
            return false;
        }
        final YearRange rhs = ((YearRange) o);
        return new EqualsBuilder().append(yearHigh, rhs.yearHigh).append(yearLow, rhs.yearLow).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(yearHigh).append(yearLow).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
