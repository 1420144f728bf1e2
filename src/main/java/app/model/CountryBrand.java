/*
 * Holds one country and the makers counted under it, filled by Gson from the serialized keys;
 * getId and getOptions return the same country id and brand list as getCountryId and getBrands.
 */
package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A country group of makers, element of country_brand.
 */
public class CountryBrand {

    @SerializedName("country_id")
    private Integer countryId;

    @SerializedName("name")
    private String name;

    /**
     * Starts as an empty list, so a JSON answer without a brands key leaves it empty rather than
     * null.
     */
    @SerializedName("brands")
    private List<CountedOption> brands = new ArrayList<CountedOption>();

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
    }

    public Integer getId() {
        return countryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CountedOption> getBrands() {
        return brands;
    }

    public void setBrands(List<CountedOption> brands) {
        this.brands = brands;
    }

    public List<CountedOption> getOptions() {
        return brands;
    }
}
