/*
 * Event wrapper holding one AreaResponse, set in the constructor and returned by getDetail.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.AreaResponse;

public class DetailHolder {
    private AreaResponse detail;

    public DetailHolder(AreaResponse areaResponse) {
        this.detail = areaResponse;
    }

    public AreaResponse getDetail() {
        return this.detail;
    }
}
