package jp.co.calvadex.GooBike.common.EventBus;

/**
 * Tells the bike list to skip (flag true) the next screen-view send.
 */
public class InterceptionEvent {
    private final boolean flag;

    public InterceptionEvent(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
