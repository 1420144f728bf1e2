/*
 * Wraps the "makers" array of a JSON response as a list of ImageTextItem. The list has no
 * initialiser, so it is null when the key is missing.
 */
package app.model;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MakerList {

    @Expose
    @SerializedName("makers")
    private List<ImageTextItem> makers;

    public List<ImageTextItem> getMakers() {
        return makers;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
