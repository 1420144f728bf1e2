package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MenuItem2;

/**
 * Carries one MenuItem2 by reference; null is not rejected.
 */
public class ItemEvent {
    private MenuItem2 item;

    public ItemEvent(MenuItem2 menuItem2) {
        this.item = menuItem2;
    }

    public MenuItem2 getItem() {
        return this.item;
    }
}
