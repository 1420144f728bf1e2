/*
 * Carries the maker list fetched by TopPagePresenter.loadMakers over the event bus; a failed fetch
 * posts none.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MakerList;

public class MakerListEvent {
    private MakerList makerList;

    public MakerListEvent(MakerList makerList) {
        this.makerList = makerList;
    }

    public MakerList getMakerList() {
        return this.makerList;
    }
}
