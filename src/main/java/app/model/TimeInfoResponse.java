/*
 * Holds a "result" string and the "timeinfo" list of RemainingTime entries from a reply.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TimeInfoResponse {
    @Expose
    @SerializedName("result")
    private String result;

    public String getResult() {
        return result;
    }

    public List<RemainingTime> getTimeInfos() {
        return timeInfos;
    }

    /**
     * Explicitly null, so getTimeInfos returns null rather than an empty list when the key is
     * missing.
     */
    @Expose
    @SerializedName("timeinfo")
    private List<RemainingTime> timeInfos = null;
}
