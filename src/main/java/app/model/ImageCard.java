/*
 * Holds a card parsed from JSON with an image reference, a name and a text. The JSON key "img" is
 * read into imageUrl. equals, hashCode and toString all use the three fields.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageCard {

    @Expose
    @SerializedName("img")
    private String imageUrl;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("text")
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
        // The fields are compared in a fixed order, and two null values count as equal, so cards
        // missing the same keys match.
        return new EqualsBuilder().append(imageUrl, rhs.imageUrl).append(name, rhs.name).append(text, rhs.text).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(imageUrl).append(name).append(text).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
