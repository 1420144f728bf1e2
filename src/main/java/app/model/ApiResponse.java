/*
 * Holds a parsed API reply made of a status, a message and an ApiData payload, read from the JSON
 * keys "status", "message" and "data". Only the payload has a getter, while equality, hashing and
 * printing cover all three fields.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ApiResponse {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("data")
    private ApiData data;

    public ApiData getData() {
        return data;
    }

    /**
     * Compares with getClass rather than instanceof, so a subclass instance never equals a plain
     * ApiResponse, even when all three values match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (object == null || getClass() != object.getClass()) return false;
        ApiResponse apiResponse1 = (ApiResponse) object;
        return Objects.equals(status, apiResponse1.status) &&
                Objects.equals(message, apiResponse1.message) &&
                Objects.equals(data, apiResponse1.data);
    }

    @Override
    public int hashCode() {
        return Objects.hash(status, message, data);
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
