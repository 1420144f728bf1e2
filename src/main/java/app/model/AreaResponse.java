package app.model;

import java.util.ArrayList;
import java.util.List;

import builder.EqualsBuilder;
import builder.HashCodeBuilder;
import builder.ReflectionToString;
import json.ApiField;
import json.JsonKey;

/**
 * Same shape as the other status and message responses. Equality and hashCode must keep covering
 * the same three fields.
 */
public class AreaResponse {

    @ApiField
    @JsonKey("status")
    private String status;

    @ApiField
    @JsonKey("message")
    private String message;

    /**
     * Starts empty, not null, and there is no setter. The list can only be changed through the
     * returned reference.
     */
    @ApiField
    @JsonKey("area_data")
    private List<PrefectureCount> areaData = new ArrayList<PrefectureCount>();


    public List<PrefectureCount> getAreaData() {
        return areaData;
    }

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }


    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AreaResponse)) {
            return false;
        }
        final AreaResponse rhs = ((AreaResponse) o);
        return new EqualsBuilder().append(areaData, rhs.areaData).append(status, rhs.status).append(message,
                rhs.message).isEquals();
    }

    @Override
    public int hashCode() {
        return new HashCodeBuilder().append(areaData).append(status).append(message).toHashCode();
    }

    @Override
    public String toString() {
        return ReflectionToString.of(this);
    }
}
