package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BodyTypeList {

    @Expose
    @SerializedName("body_type")
    private List<ListChoice> bodyTypes = new ArrayList<>();

    /**
     * Returns the live list, which starts empty when the key is absent. Changes made by callers
     * alter this object's equals and hashCode.
     */
    public List<ListChoice> getBodyTypes() {
        return bodyTypes;
    }

    @Override
    public boolean equals(Object that) {

        if (that == this) return true;
        if (!(that instanceof BodyTypeList)) return false;

        BodyTypeList thatBodyTypeList = (BodyTypeList) that;
        return new K7.a_2().g(this.bodyTypes, thatBodyTypeList.bodyTypes).s();
    }

    @Override
    public int hashCode() {
        return new K7.b_2().g(this.bodyTypes).s();
    }

    @Override
    public String toString() {
        return K7.d_2.f(this);
    }
}
