/*
 * Immutable event wrapper holding one BannerSet, returned by getList.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.BannerSet;

public class ListHolder {
    private final BannerSet list;

    public ListHolder(BannerSet bannerSet) {
        this.list = bannerSet;
    }

    public BannerSet getList() {
        return this.list;
    }
}
