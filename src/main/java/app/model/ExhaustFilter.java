package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Contents of asset exhaust.json: the preset displacement ranges.
 */
public class ExhaustFilter {

    @SerializedName("exhaust_filter")
    private List<ExhaustFilterItem> filterItems = new ArrayList<ExhaustFilterItem>();

    public List<ExhaustFilterItem> getFilterItems() {
        return filterItems;
    }
}
