package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * A preset displacement range of asset exhaust.json, e.g. "126〜250cc" = 126..250.
 */
public class ExhaustFilterItem {

    @SerializedName("name")
    private String name;

    @SerializedName("min")
    private String min;

    @SerializedName("max")
    private String max;

    public String getName() {
        return name;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }

    /** The range as min-max, e.g. "126-250". */
    public String getRangeText() {
        return min + "-" + max;
    }
}
