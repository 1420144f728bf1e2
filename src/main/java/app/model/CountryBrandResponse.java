/*
 * Holds the parsed result of a country-brand request: status, message and a list of CountryBrand
 * entries read from the "country_brand" key. Its setter is the only mutator. equals and hashCode
 * are built over the list and both strings.
 */
package app.model;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CountryBrandResponse {

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;

    @Expose
    @SerializedName("country_brand")
    private List<CountryBrand> countryBrands = new ArrayList<CountryBrand>();


    public List<CountryBrand> getCountryBrands() {
        return countryBrands;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }


    /**
     * Stores the caller's list reference as is. Later changes to that list, or to the one returned
     * by the getter, change this object's equality and hash.
     */
    public void setCountryBrands(List<CountryBrand> countryBrands) {
        this.countryBrands = countryBrands;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof CountryBrandResponse)) {
            return false;
        }
        final CountryBrandResponse rhs = ((CountryBrandResponse) o);
        // Lists are compared with List.equals, which checks element order as well as content.
        return new EqualsBuilder().append(countryBrands, rhs.countryBrands).append(status, rhs.status).append(message,
                rhs.message).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(countryBrands).append(status).append(message).toHashCode();
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
