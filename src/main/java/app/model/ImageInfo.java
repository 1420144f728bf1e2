package app.model;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * All three fields are public and may be null. Equality and hashCode treat null as an ordinary
 * value of each field.
 */
public class ImageInfo {

    @ApiField
    @JsonKey("image")
    public String image;

    @ApiField
    @JsonKey("photo_thumbnail_url")
    public String photoThumbnailUrl;

    @ApiField
    @JsonKey("img_text")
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
        return new EqualsBuilder().append(image, rhs.image).append(photoThumbnailUrl, rhs.photoThumbnailUrl).append(imgText,
                rhs.imgText).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(image).append(photoThumbnailUrl).append(imgText).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
