/*
 * Holds one selectable option parsed from JSON: an integer value, its display text and a count of
 * matches. Equality, hashing and toString use all three fields.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountedOption {

    @Expose
    @SerializedName("value")
    private Integer value;

    @Expose
    @SerializedName("text")
    private String text;

    /**
     * No getter exposes this field, yet it still takes part in equals and hashCode. Two options
     * with the same value and text but different counts are therefore unequal.
     */
    @Expose
    @SerializedName("count")
    private Integer count;


    public String getText() {
        return text;
    }

    public Integer getValue() {
        return value;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CountedOption)) {
            return false;
        }
        final CountedOption rhs = ((CountedOption) o);
        return new EqualsBuilder().append(value, rhs.value).append(text, rhs.text).append(count, rhs.count).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(value).append(text).append(count).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
