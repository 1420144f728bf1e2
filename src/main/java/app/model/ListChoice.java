/*
 * Represents one entry of a selectable list: value, display text, image and count are read from
 * JSON, and a selected flag is kept only in memory.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ListChoice {

    @Expose
    @SerializedName("value")
    private String value;

    @Expose
    @SerializedName("text")
    private String text;

    @Expose
    @SerializedName("image")
    private String image;

    @Expose
    @SerializedName("count")
    private Integer count;

    /**
     * Has no annotation, so JSON parsing does not fill it; it starts false and changes only
     * through setSelected.
     */
    private boolean selected;

    /**
     * Leaves count null and selected false, so count is filled only by JSON parsing or setCount.
     */
    public ListChoice (String value, String text, String image) {
        this.value = value;
        this.text = text;
        this.image = image;
    }

    public Integer getCount() {
        return count;
    }

    public String getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Ignores selected, so toggling the selection never changes equality or the hash code, and a
     * selected choice still matches its unselected copy in list lookups.
     */
    @Override
    public boolean equals(Object that) {

        if (that == this) return true;
        if (!(that instanceof ListChoice)) return false;

        ListChoice thatChoice = (ListChoice) that;
        return new EqualsBuilder().append(this.value, thatChoice.value).
                append(this.text, thatChoice.text).append(this.image, thatChoice.image)
                .append(this.count, thatChoice.count).isEquals();
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Hashes value, text, image and count, the same four fields equals compares.
     */
    @Override
    public int hashCode() {

        return new HashCodeBuilder().append(this.value).append(this.text)
                .append(this.image).append(this.count).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
