package app.model;

import java.util.ArrayList;
import java.util.List;

import json.ApiField;
import json.JsonKey;

/**
 * Both lists start empty, not null. The getters return the live lists, so changes made through
 * them alter this object.
 */
public class ExhaustLevels {

    @ApiField
    @JsonKey("exhaust_high")
    private List<ExhaustItem> exhaustHigh = new ArrayList<ExhaustItem>();

    @ApiField
    @JsonKey("exhaust_low")
    private List<ExhaustItem> exhaustLow = new ArrayList<ExhaustItem>();


    public List<ExhaustItem> getExhaustHigh() {
        return exhaustHigh;
    }

    public List<ExhaustItem> getExhaustLow() {
        return exhaustLow;
    }
}
