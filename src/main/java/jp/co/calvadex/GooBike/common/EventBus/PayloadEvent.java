/*
 * Event wrapper holding one MenuList, returned by getPayload.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MenuList;

public class PayloadEvent {
    private MenuList payload;

    public PayloadEvent(MenuList menuList) {
        this.payload = menuList;
    }

    public MenuList getPayload() {
        return this.payload;
    }
}
