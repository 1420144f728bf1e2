/*
 * Holds image data parsed from JSON: an image string, a thumbnail URL and an image caption. The
 * fields are public as well as reachable through getters. Value equality and hashing use all
 * three.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ImageInfo {

    @Expose
    @SerializedName("image")
    public String image;

    @Expose
    @SerializedName("photo_thumbnail_url")
    public String photoThumbnailUrl;

    @Expose
    @SerializedName("img_text")
    public String imgText;

    public String getImage() {
        return image;
    }

    public String getImgText() {
        return imgText;
    }

    public String getPhotoThumbnailUrl() {
        return photoThumbnailUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ImageInfo)) {
            return false;
        }
        final ImageInfo rhs = ((ImageInfo) o);
        // Compares all three strings. Two instances parsed from identical JSON are equal even
        // though they are distinct objects.
        return new EqualsBuilder().append(image, rhs.image).append(photoThumbnailUrl, rhs.photoThumbnailUrl).append(imgText,
                rhs.imgText).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(image).append(photoThumbnailUrl).append(imgText).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
