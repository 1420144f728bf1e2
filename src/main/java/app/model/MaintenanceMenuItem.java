/*
 * Holds one maintenance menu entry, a numeric code from "menu_cd" and a name from "menu_name". It
 * can be filled by Gson through the no-argument constructor or built directly.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MaintenanceMenuItem {


    @Expose
    @SerializedName("menu_cd")
    private int menuCode;

    @Expose
    @SerializedName("menu_name")
    private String menuName;

    public MaintenanceMenuItem() {

    }

    public int getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public MaintenanceMenuItem(int menuCode, String menuName) {
        this.menuCode = menuCode;
        this.menuName = menuName;
    }
}
