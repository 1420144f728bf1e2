/*
 * Carries enabled, flagged and a count. The one-argument constructor fixes flagged to false and
 * count to 0, so FlagPairEvent(true) gives the same values as the call (true, false, 0).
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class FlagPairEvent {
    final int count;
    final boolean enabled;
    final boolean flagged;

    public FlagPairEvent(boolean enabled) {
        this.enabled = enabled;
        this.flagged = false;
        this.count = 0;
    }

    public int getCount() {
        return this.count;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getFlagged() {
        return this.flagged;
    }

    public FlagPairEvent(boolean enabled, boolean flagged, int count) {
        this.enabled = enabled;
        this.flagged = flagged;
        this.count = count;
    }
}
