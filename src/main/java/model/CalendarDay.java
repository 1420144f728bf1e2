package model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One day of a shop's reservation calendar: its date ("yyyy-MM-dd"), its status (1 open, 2 to 4
 * closed kinds) and its weekday (1 Monday to 7 Sunday). The tapped day is the highlighted one.
 */
public class CalendarDay {

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("status")
    private int status;

    @Expose
    @SerializedName("day_of_week")
    private Integer dayOfWeek;

    private transient boolean selected;

    public String getDate() {
        return date;
    }

    public int getStatus() {
        return status;
    }

    public Integer getDayOfWeek() {
        return dayOfWeek;
    }

    public boolean isHighlighted() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
