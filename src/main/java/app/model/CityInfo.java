/*
 * Holds one city's code and name as read by Gson from the city_cd and city_name JSON keys. It
 * gives value-based equality and hashing over both fields, and a reflective toString for logging.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class CityInfo {

    @Expose
    @SerializedName("city_cd")
    private String cityCd;

    @Expose
    @SerializedName("city_name")
    private String cityName;

    public CityInfo() {

    }

    public String getCityCd() {
        return cityCd;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityCd(String cityCd) {
        this.cityCd = cityCd;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }

        if (object == null || getClass() != object.getClass()) {
            return false;
        }

        CityInfo cityInfo = (CityInfo) object;

        // Both fields must match, and Objects.equals treats two nulls as equal, so two freshly
        // constructed instances compare equal. Because of the getClass check above, a subclass
        // instance never equals a CityInfo.
        return !(!Objects.equals(cityCd, cityInfo.cityCd) || !Objects.equals(cityName, cityInfo.cityName));
    }

    @Override
    public int hashCode() {
        return Objects.hash(cityCd, cityName);
    }

    @Override
    public String toString(){
        return ToStringBuilder.reflectionToString(this);
    }
}
