package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One country of the maker list ("country_brand"): its id, name and makers.
 */
public class CountryBrand {

    @Expose
    @SerializedName("country_id")
    private Integer countryId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("brands")
    private List<CountedOption> brands;

    public Integer getCountryId() {
        return countryId;
    }

    public void setCountryId(Integer countryId) {
        this.countryId = countryId;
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
}
