/*
 * Holds the "errors" JSON array as untyped values, and the list starts empty when the key is
 * absent.
 */
package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ErrorList {
    @Expose
    @SerializedName("errors")
    private List<Object> errors = new ArrayList<>();
}
