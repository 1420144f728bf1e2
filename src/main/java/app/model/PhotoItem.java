package app.model;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * Each field has a public setter and is also publicly writable. Changing one alters equality and
 * hashCode, so do not mutate an item stored in a hash set.
 */
public class PhotoItem {

    @ApiField
    @JsonKey("photo_thumbnail_url")
    public String photoThumbnailUrl;

    @ApiField
    @JsonKey("photo_expand_url")
    public String photoExpandUrl;

    @ApiField
    @JsonKey("photo_comment")
    public String photoComment;

    public String getPhotoComment() {
        return photoComment;
    }

    public String getPhotoExpandUrl() {
        return photoExpandUrl;
    }

    public String getPhotoThumbnailUrl() {
        return photoThumbnailUrl;
    }

    public void setPhotoComment(String photoComment) {
        this.photoComment = photoComment;
    }

    public void setPhotoExpandUrl(String photoExpandUrl) {
        this.photoExpandUrl = photoExpandUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PhotoItem)) {
            return false;
        }
        final PhotoItem rhs = ((PhotoItem) o);
        return new EqualsBuilder().append(photoThumbnailUrl, rhs.photoThumbnailUrl).append(photoExpandUrl,
                rhs.photoExpandUrl).append(photoComment, rhs.photoComment).isEquals();
    }

    public void setPhotoThumbnailUrl(String photoThumbnailUrl) {
        this.photoThumbnailUrl = photoThumbnailUrl;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(photoThumbnailUrl).append(photoExpandUrl).append(photoComment).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
