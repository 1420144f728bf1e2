/*
 * Reads the status, message and "totalResultsAvailable" fields of a search reply. None has a
 * default, so each getter returns null when the JSON omits its key.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SearchStatus {

    @Expose
    @SerializedName("totalResultsAvailable")
    private Integer totalResultsAvailable;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public Integer getTotalResultsAvailable() {
        return totalResultsAvailable;
    }

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("message")
    private String message;
}
