/*
 * Carries a single int index fixed at construction.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class IndexEvent {
    final int index;

    public IndexEvent(int index) {
        this.index = index;
    }

    public int getIndex() {
        return this.index;
    }
}
