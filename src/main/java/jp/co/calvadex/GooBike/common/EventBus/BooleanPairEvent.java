/*
 * Carries two booleans. The one-argument constructor sets flagged to false, so new
 * BooleanPairEvent(true) reads as enabled true, flagged false.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class BooleanPairEvent {
    final boolean enabled;
    final boolean flagged;

    public BooleanPairEvent(boolean enabled) {
        this.enabled = enabled;
        this.flagged = false;
    }

    public boolean getEnabled() {
        return this.enabled;
    }

    public boolean getFlagged() {
        return this.flagged;
    }

    public BooleanPairEvent(boolean enabled, boolean flagged) {
        this.enabled = enabled;
        this.flagged = flagged;
    }
}
