package app.model;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * value is an Integer, so it can be null. Equality treats a null value as distinct from any
 * number.
 */
public class ValueText {


    @ApiField
    @JsonKey("value")
    public Integer value;


    @ApiField
    @JsonKey("text")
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
        return new EqualsBuilder().append(value, rhs.value).append(text, rhs.text).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(value).append(text).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
