/*
 * Holds one option made of an untyped value and display text, and equality, hashing and printing
 * cover both.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectOption {

    /**
     * Typed Object, so Gson fills it with whatever the JSON holds, and Gson reads numbers as
     * Double by default. A value 3 parsed from JSON is then 3.0, which does not equal an Integer 3
     * set by hand.
     */
    @Expose
    @SerializedName("value")
    public Object value;

    @Expose
    @SerializedName("text")
    public String text;

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof SelectOption)) return false;
        SelectOption thatOption = (SelectOption) that;
        return new EqualsBuilder().append(this.value, thatOption.value).append(this.text, thatOption.text)
                .isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(this.value).append(this.text).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
