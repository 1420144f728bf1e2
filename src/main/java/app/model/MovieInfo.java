/*
 * Holds movie data parsed from JSON: a preview picture URL, a movie URL and a list of PhotoItem
 * entries. Setters let code change each field after parsing. isComplete reports whether both URLs
 * are present. equals, hashCode and toString cover all three fields.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import org.apache.commons.lang3.StringUtils;

public class MovieInfo {

    @Expose
    @SerializedName("movie_pic_url")
    public String moviePicUrl;

    @Expose
    @SerializedName("movie_url")
    public String movieUrl;

    @Expose
    @SerializedName("photo_infos")
    public List<PhotoItem> photoInfos = new ArrayList<>();

    public String getMoviePicUrl() {
        return moviePicUrl;
    }

    public String getMovieUrl() {
        return movieUrl;
    }

    public List<PhotoItem> getPhotoInfos() {
        return photoInfos;
    }

    /**
     * True only when both URLs are non-null and non-empty; photoInfos is ignored. For example, a
     * movieUrl of "" gives false, while a single space counts as present and gives true if the
     * picture URL is also set.
     */
    public boolean isComplete() {
        return StringUtils.isNotEmpty(moviePicUrl) && StringUtils.isNotEmpty(movieUrl);
    }

    public void setMoviePicUrl(String moviePicUrl) {
        this.moviePicUrl = moviePicUrl;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof MovieInfo)) {
            return false;
        }
        final MovieInfo rhs = ((MovieInfo) o);
        return new EqualsBuilder().append(moviePicUrl, rhs.moviePicUrl).append(movieUrl, rhs.movieUrl).append(photoInfos,
                rhs.photoInfos).isEquals();
    }

    public void setMovieUrl(String movieUrl) {
        this.movieUrl = movieUrl;
    }

    public void setPhotoInfos(List<PhotoItem> photoInfos) {
        // Replaces the list reference without copying it, so later changes to the caller's list
        // also change this object.
        this.photoInfos = photoInfos;
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(moviePicUrl).append(movieUrl).append(photoInfos).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
