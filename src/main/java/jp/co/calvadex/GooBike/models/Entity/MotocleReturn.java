/*
 * Gson-mapped response wrapper pairing a boolean status flag with a MotoclePostsResponse payload,
 * read from the JSON keys "status" and "result".
 */
package jp.co.calvadex.GooBike.models.Entity;

import app.model.MotoclePostsResponse;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MotocleReturn {

    /**
     * Expose only matters when the Gson instance excludes fields without that annotation; both
     * fields carry it, so both deserialize either way.
     */
    @SerializedName("status")
    @Expose
    public boolean status;

    @SerializedName("result")
    @Expose
    public MotoclePostsResponse result;

    //
    // Accessors
    //

    public MotoclePostsResponse getResult() {
        return this.result;
    }

    public boolean getStatus() {
        return this.status;
    }
}
