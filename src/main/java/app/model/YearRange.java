/*
 * Holds the high and low lists of SelectOption entries for a year filter, read from "year_high"
 * and "year_low". Both start empty, so missing keys still give usable lists. The fields are public
 * and also have getters.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class YearRange {


    @Expose
    @SerializedName("year_high")
    public List<SelectOption> yearHigh = new ArrayList<SelectOption>();


    @Expose
    @SerializedName("year_low")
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
        // The two lists are compared in order, so reordered options make the ranges unequal, and
        // hashCode uses the same two lists.
        return new EqualsBuilder().append(yearHigh, rhs.yearHigh).append(yearLow, rhs.yearLow).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(yearHigh).append(yearLow).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
