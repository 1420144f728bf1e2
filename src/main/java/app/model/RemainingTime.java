/*
 * Holds a "time" string and a "remainder_cnt" count parsed from JSON, and both are returned as
 * parsed, possibly null.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RemainingTime {
    @Expose
    @SerializedName("time")
    private String time;
    @Expose
    @SerializedName("remainder_cnt")
    private Integer remainderCnt;

    public Integer getRemainderCnt() {
        return remainderCnt;
    }

    public String getTime() {
        return time;
    }
}
