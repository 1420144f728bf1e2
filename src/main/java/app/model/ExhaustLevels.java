/*
 * Holds the high and low lists of ExhaustItem values parsed from JSON. Both start empty. There is
 * no equals override, so two instances compare by identity.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ExhaustLevels {

    @Expose
    @SerializedName("exhaust_high")
    private List<ExhaustItem> exhaustHigh = new ArrayList<ExhaustItem>();

    @Expose
    @SerializedName("exhaust_low")
    private List<ExhaustItem> exhaustLow = new ArrayList<ExhaustItem>();


    public List<ExhaustItem> getExhaustHigh() {
        return exhaustHigh;
    }

    public List<ExhaustItem> getExhaustLow() {
        return exhaustLow;
    }
}
