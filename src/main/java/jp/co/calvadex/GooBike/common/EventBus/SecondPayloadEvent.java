/*
 * Same shape as PayloadEvent but a distinct type, so EventBus delivers it only to subscribers of
 * this class.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MenuList;

public class SecondPayloadEvent {
    private MenuList payload;

    public SecondPayloadEvent(MenuList menuList) {
        this.payload = menuList;
    }

    public MenuList getPayload() {
        return this.payload;
    }
}
