/*
 * Holds one option pair parsed from JSON: an Integer value and its display text. Both are public
 * with getters. Value-based equals, hashCode and toString use both fields.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ValueText {


    @Expose
    @SerializedName("value")
    public Integer value;


    @Expose
    @SerializedName("text")
    public String text;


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
        if (!(o instanceof ValueText)) {
            return false;
        }
        final ValueText rhs = ((ValueText) o);
        // Equal only when both the value and the text match, so the same value with different text
        // is a different option.
        return new EqualsBuilder().append(value, rhs.value).append(text, rhs.text).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(value).append(text).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
