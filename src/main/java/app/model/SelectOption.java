package app.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SelectOption {

    /**
     * Declared as Object, so Gson picks the Java type from the JSON. A number such as 1 arrives as
     * Double 1.0, which then differs from Integer 1 in equals.
     */
    @Expose
    @SerializedName("value")
    public Object value;

    @Expose
    @SerializedName("text")
    public String text;

    public String getText() {
        return text;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        if (!(that instanceof SelectOption)) return false;
        SelectOption thatOption = (SelectOption) that;
        return new K7.a_2().g(this.value, thatOption.value).g(this.text, thatOption.text)
                .s();
    }

    @Override
    public int hashCode() {
        return new K7.b_2().g(this.value).g(this.text).s();
    }

    @Override
    public String toString() {
        return K7.d_2.f(this);
    }
}
