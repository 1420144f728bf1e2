/*
 * Navigation event tagged with a Source. One constructor sets two ExhaustItems and clears the
 * StringPair, and the other sets the StringPair and clears both items, so getFirst and getSecond
 * return null for events built from a StringPair.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.ExhaustItem;
import app.model.StringPair;

public class NavigationEvent {
    private ExhaustItem first;
    private ExhaustItem second;
    private StringPair single;
    private Source source;

    public enum Source {
        EXHAUST,
        BODY_TYPE,
        NONE
    }

    public NavigationEvent(Source source, ExhaustItem exhaustItem, ExhaustItem exhaustItem2) {
        this.single = null;
        this.source = source;
        this.first = exhaustItem;
        this.second = exhaustItem2;
    }

    public ExhaustItem getSecond() {
        return this.second;
    }

    public ExhaustItem getFirst() {
        return this.first;
    }

    public Source getSource() {
        return this.source;
    }

    public NavigationEvent(Source source, StringPair stringPair) {
        this.first = null;
        this.second = null;
        this.source = source;
        this.single = stringPair;
    }
}
