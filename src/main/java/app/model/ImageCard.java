package app.model;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * The JSON key "img" feeds imageUrl. The other two fields map to keys of the same name.
 */
public class ImageCard {

    @ApiField
    @JsonKey("img")
    private String imageUrl;

    @ApiField
    @JsonKey("name")
    private String name;

    @ApiField
    @JsonKey("text")
    private String text;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageCard)) {
            return false;
        }
        final ImageCard rhs = ((ImageCard) o);
        // All three fields take part in equality and hashing, and any of them may be null.
        return new EqualsBuilder().append(imageUrl, rhs.imageUrl).append(name, rhs.name).append(text, rhs.text).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(imageUrl).append(name).append(text).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
