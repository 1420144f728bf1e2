/*
 * Holds a holiday lookup result: a result string, a display type and a list of CalendarDay
 * entries.
 */
package app.model;

import java.util.List;

import model.CalendarDay;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class HolidayResponse {
    @Expose
    @SerializedName("result")
    private String result;

    @Expose
    @SerializedName("holiday_display_type")
    private Integer holidayDisplayType;


    @Expose
    @SerializedName("dayinfo")
    private List<CalendarDay> dayInfos = null;

    public List<CalendarDay> getDayInfos() {
        return dayInfos;
    }

    public Integer getHolidayDisplayType() {
        return holidayDisplayType;
    }

    public String getResult() {
        return result;
    }

}
