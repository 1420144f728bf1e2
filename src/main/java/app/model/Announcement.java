/*
 * Holds one announcement that Gson reads from JSON, with each field mapped from a snake_case key.
 * It offers getters only and no setters. The start and end values are stored as long, so an absent
 * key leaves them at 0.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Announcement {

    @Expose
    @SerializedName("start_date")
    private long startDate;

    @Expose
    @SerializedName("end_date")
    private long endDate;

    @Expose
    @SerializedName("message_title")
    private String messageTitle;

    @Expose
    @SerializedName("message_body")
    private String messageBody;


    public long getEndDate() {
        return endDate;
    }

    public String getMessageBody() {
        return messageBody;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public long getStartDate() {
        return startDate;
    }
}
