/*
 * Carries one immutable enabled flag, read through isEnabled.
 */
package jp.co.calvadex.GooBike.common.EventBus;

public class ToggleEvent {
    private final boolean enabled;

    public ToggleEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
