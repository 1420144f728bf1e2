package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One displacement choice of a picker: the value sent as exhaust1 / exhaust2 and its label.
 */
public class ExhaustItem {

    @SerializedName("value")
    private Integer value;

    @SerializedName("text")
    private String label;

    public ExhaustItem(Integer value, String label) {
        this.value = value;
        this.label = label;
    }

    public Integer getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }
}
