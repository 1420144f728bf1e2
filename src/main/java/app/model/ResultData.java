package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer of the city request of the shop search: the cities of a prefecture with their numbers
 * of shops.
 */
public class ResultData {

    @Expose
    @SerializedName("cities")
    private List<CityCount> cities = new ArrayList<>();

    public List<CityCount> getCities() {
        return cities;
    }
}
