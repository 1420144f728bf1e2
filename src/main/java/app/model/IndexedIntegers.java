/*
 * Holds six integers read from the JSON keys "0" to "5", which are mapped onto the fields _0 to _5
 * because a Java field name cannot start with a digit. Each field is an Integer, so a missing key
 * leaves it null. Public fields and paired getters and setters give two ways to read and write the
 * same values.
 */
package app.model;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.ToStringBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IndexedIntegers {

    @Expose
    @SerializedName("0")
    public Integer _0;

    @Expose
    @SerializedName("1")
    public Integer _1;

    @Expose
    @SerializedName("2")
    public Integer _2;

    @Expose
    @SerializedName("3")
    public Integer _3;

    @Expose
    @SerializedName("4")
    public Integer _4;

    @Expose
    @SerializedName("5")
    public Integer _5;

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof IndexedIntegers)) {
            return false;
        }
        final IndexedIntegers rhs = ((IndexedIntegers) o);
        // Compares _1 to _5 first and _0 last. The order only affects speed, but hashCode uses the
        // same order, so equal objects always produce equal hashes. Two null slots count as equal.
        return new EqualsBuilder().append(_1, rhs._1).append(_2, rhs._2).append(_3, rhs._3).append(_4,
                rhs._4).append(_5, rhs._5).append(_0, rhs._0).isEquals();
    }

    public Integer get_0() {
        return _0;
    }

    public Integer get_1() {
        return _1;
    }

    public Integer get_2() {
        return _2;
    }

    public Integer get_3() {
        return _3;
    }

    public Integer get_4() {
        return _4;
    }

    public Integer get_5() {
        return _5;
    }

    @Override
    public int hashCode() {
        // Must stay in step with equals: adding a field to one without the other would let equal
        // objects hash differently.
        return new HashCodeBuilder().append(_1).append(_2).append(_3).append(_4).append(_5).append(_0).toHashCode();
    }

    public void set_0(Integer _0) {
        this._0 = _0;
    }

    public void set_1(Integer _1) {
        this._1 = _1;
    }

    public void set_2(Integer _2) {
        this._2 = _2;
    }

    public void set_3(Integer _3) {
        this._3 = _3;
    }

    public void set_4(Integer _4) {
        this._4 = _4;
    }

    public void set_5(Integer _5) {
        this._5 = _5;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }
}
