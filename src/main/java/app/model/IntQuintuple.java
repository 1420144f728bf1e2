/*
 * Holds five optional integers from a JSON object whose keys are the strings "1" to "5", exposed
 * through numbered getters and setters. Equality, hashing and printing cover all five.
 */
package app.model;

import org.apache.commons.lang3.builder.ToStringBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.apache.commons.lang3.builder.EqualsBuilder;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class IntQuintuple {
    /**
     * Field one maps to key "1", two to "2" and so on up to five; get1/set1 through get5/set5
     * follow the same numbering.
     */
    @Expose
    @SerializedName("1")
    private Integer one;
    @Expose
    @SerializedName("2")
    private Integer two;
    @Expose
    @SerializedName("3")
    private Integer three;
    @Expose
    @SerializedName("4")
    private Integer four;
    @Expose
    @SerializedName("5")
    private Integer five;

    @Override
    public boolean equals(Object that) {
        if (that == this) return true;
        // Compares all five boxed values, nulls included. For example, a tuple parsed from {"1":3}
        // equals one built with set1(3) and no other setter called, since both have null in slots
        // 2 to 5.
        if (!(that instanceof IntQuintuple)) return false;
        IntQuintuple thatTuple = (IntQuintuple) that;
        return new EqualsBuilder().append(this.one, thatTuple.one).append(this.two, thatTuple.two)
                .append(this.three, thatTuple.three).append(this.four, thatTuple.four)
                .append(this.five, thatTuple.five).isEquals();
    }

    public Integer get1() {
        return one;
    }

    public Integer get2() {
        return two;
    }

    public Integer get3() {
        return three;
    }

    public Integer get4() {
        return four;
    }

    public Integer get5() {
        return five;
    }

    @Override
    public int hashCode() {
        // Hashes the five values in the order equals compares them, so equal tuples hash alike.
        return new HashCodeBuilder().append(this.one).append(this.two).append(this.three).append(this.four)
                .append(this.five).toHashCode();
    }

    public void set1(Integer one) {
        this.one = one;
    }

    public void set2(Integer two) {
        this.two = two;
    }

    public void set3(Integer three) {
        this.three = three;
    }

    public void set4(Integer four) {
        this.four = four;
    }

    public void set5(Integer five) {
        this.five = five;
    }

    @Override
    public String toString() {
        return ToStringBuilder.reflectionToString(this);
    }

}
