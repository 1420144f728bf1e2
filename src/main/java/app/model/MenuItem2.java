package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * menuCode is a primitive int. The no-argument constructor leaves it at 0 and menuName null.
 */
public class MenuItem2 {


    @Expose
    @SerializedName("menu_cd")
    private int menuCode;

    @Expose
    @SerializedName("menu_name")
    private String menuName;

    public MenuItem2() {

    }

    public int getMenuCode() {
        return menuCode;
    }

    public String getMenuName() {
        return menuName;
    }

    public MenuItem2(int menuCode, String menuName) {
        this.menuCode = menuCode;
        this.menuName = menuName;
    }
}
