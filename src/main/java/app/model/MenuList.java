/*
 * Wraps the "menus" array of a JSON response as a list of MaintenanceMenuItem. The list has no
 * initialiser and is null if the key is absent.
 */
package app.model;

import java.util.List;

import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MenuList {

    @Expose
    @SerializedName("menus")
    private List<MaintenanceMenuItem> menus;

    public List<MaintenanceMenuItem> getMenus() {
        return menus;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
