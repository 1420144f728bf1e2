package app.model;

import java.util.List;

import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * makers has no initializer, so getMakers returns null until the list is populated.
 */
public class MakerList {

    @ApiField
    @JsonKey("makers")
    private List<ImageTextItem> makers;

    public List<ImageTextItem> getMakers() {
        return makers;
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
