package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MakerList;

/**
 * Stores and returns the same MakerList reference, null included.
 */
public class WrapperEvent {
    private MakerList value;

    public WrapperEvent(MakerList makerList) {
        this.value = makerList;
    }

    public MakerList getValue() {
        return this.value;
    }
}
