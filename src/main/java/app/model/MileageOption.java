package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One mileage choice (km). DistanceRangeEvent turns a null value into 0.
 */
public class MileageOption {

    @SerializedName("value")
    public Integer value;

    @SerializedName("text")
    public String text;

    public Integer getValue() {
        return value;
    }

    public String getText() {
        return text;
    }
}
