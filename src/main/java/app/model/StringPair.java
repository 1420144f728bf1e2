/*
 * Holds two independent, initially empty string lists. The getters return the live lists, so
 * callers add and remove entries directly.
 */
package app.model;

import java.util.ArrayList;

public class StringPair {
    private ArrayList<String> stringsA;
    private ArrayList<String> stringsB;

    public StringPair() {
        stringsA = new ArrayList<String>();
        stringsB = new ArrayList<String>();
    }

    public ArrayList<String> getStringsA() {
        return stringsA;
    }

    public ArrayList<String> getStringsB() {
        return stringsB;
    }
}
