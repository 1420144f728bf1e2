package app.model;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * count has no getter, yet it takes part in equality. Two options with the same value and text but
 * different counts are unequal.
 */
public class CountedOption {

    @ApiField
    @JsonKey("value")
    private Integer value;

    @ApiField
    @JsonKey("text")
    private String text;

    @ApiField
    @JsonKey("count")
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
        return ReflectionToString.of(this);
    }
}
