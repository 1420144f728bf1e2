package app.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Both lists start empty, not null. The getters return the live lists, so changes made through
 * them alter this object.
 */
public class ExhaustLevels {

    @Expose
    @SerializedName("exhaust_high")
    private List<ValueText> exhaustHigh = new ArrayList<ValueText>();

    @Expose
    @SerializedName("exhaust_low")
    private List<ValueText> exhaustLow = new ArrayList<ValueText>();


    public List<ValueText> getExhaustHigh() {
        return exhaustHigh;
    }

    public List<ValueText> getExhaustLow() {
        return exhaustLow;
    }
}
