/*
 * Holds two string lists passed to the constructor, stored by reference, so later changes to
 * either list show through the getters.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import java.util.List;

public class StringListsEvent {
    private List<String> firstList;
    private List<String> secondList;

    public StringListsEvent(List<String> list, List<String> list2) {
        this.firstList = list;
        this.secondList = list2;
    }

    public List<String> getSecondList() {
        return this.secondList;
    }

    public List<String> getFirstList() {
        return this.firstList;
    }
}
