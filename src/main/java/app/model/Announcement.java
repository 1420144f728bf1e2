package app.model;

import json.ApiField;
import json.JsonKey;

/**
 * The dates are primitive longs, so a field that is never set reads as 0 rather than null.
 */
public class Announcement {

    @ApiField
    @JsonKey("start_date")
    private long startDate;

    @ApiField
    @JsonKey("end_date")
    private long endDate;

    @ApiField
    @JsonKey("message_title")
    private String messageTitle;

    @ApiField
    @JsonKey("message_body")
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
