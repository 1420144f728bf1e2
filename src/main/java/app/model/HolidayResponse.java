package app.model;

import java.util.List;

import json.ApiField;
import json.JsonKey;

/**
 * dayInfos is explicitly null, unlike the list fields elsewhere, so callers must check for null
 * before iterating.
 */
public class HolidayResponse {
    @ApiField
    @JsonKey("result")
    private String result;

    @ApiField
    @JsonKey("holiday_display_type")
    private Integer holidayDisplayType;


    @ApiField
    @JsonKey("dayinfo")
    private List<DayInfo> dayInfos = null;

    public List<DayInfo> getDayInfos() {
        return dayInfos;
    }

    public Integer getHolidayDisplayType() {
        return holidayDisplayType;
    }

    public String getResult() {
        return result;
    }

}
