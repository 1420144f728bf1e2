package app.model;

import java.util.List;

import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * menus has no initializer, so getMenus returns null until populated.
 */
public class MenuList {

    @ApiField
    @JsonKey("menus")
    private List<MenuItem2> menus;

    public List<MenuItem2> getMenus() {
        return menus;
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
