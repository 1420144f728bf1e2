/*
 * Carries a count and a flag; only the count has a getter.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class CountEvent {
    private int count;
    private boolean flag;

    public CountEvent(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }

    public int getCount() {
        return this.count;
    }
}
