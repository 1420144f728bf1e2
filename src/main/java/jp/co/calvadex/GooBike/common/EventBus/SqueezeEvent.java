/*
 * Immutable event wrapper holding one Squeeze, returned by getSqueeze.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import jp.co.calvadex.GooBike.models.Entity.Squeeze;

public class SqueezeEvent {
    private final Squeeze squeeze;

    public SqueezeEvent(Squeeze squeeze) {
        this.squeeze = squeeze;
    }

    public Squeeze getSqueeze() {
        return this.squeeze;
    }
}
