package app.model;

import json.ApiField;
import json.JsonKey;

/**
 * menuCode is a primitive int. The no-argument constructor leaves it at 0 and menuName null.
 */
public class MenuItem2 {


    @ApiField
    @JsonKey("menu_cd")
    private int menuCode;

    @ApiField
    @JsonKey("menu_name")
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
