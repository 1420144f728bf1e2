/*
 * Holds one photo entry parsed from JSON: a thumbnail URL, an expanded-image URL and a comment.
 * Every field is public and also has a getter and a setter. Value equality, hashing and toString
 * are built over all three fields in the same order, so instances work as keys in hash-based
 * collections only while their fields are not changed.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PhotoItem {

    @Expose
    @SerializedName("photo_thumbnail_url")
    public String photoThumbnailUrl;

    @Expose
    @SerializedName("photo_expand_url")
    public String photoExpandUrl;

    @Expose
    @SerializedName("photo_comment")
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
        // Two photos are equal only when the thumbnail, expanded URL and comment all match, with
        // nulls matching nulls.
        return new EqualsBuilder().append(photoThumbnailUrl, rhs.photoThumbnailUrl).append(photoExpandUrl,
                rhs.photoExpandUrl).append(photoComment, rhs.photoComment).isEquals();
    }

    public void setPhotoThumbnailUrl(String photoThumbnailUrl) {
        this.photoThumbnailUrl = photoThumbnailUrl;
    }

    @Override
    public int hashCode() {
        // Uses the same three fields as equals so equal photos hash alike. Calling a setter
        // afterwards changes the hash.
        return new HashCodeBuilder().append(photoThumbnailUrl).append(photoExpandUrl).append(photoComment).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
