package jp.co.calvadex.GooBike.common.EventBus;

import app.model.MaintenanceMenuItem;

/**
 * Carries one MaintenanceMenuItem by reference; null is not rejected.
 */
public class ItemEvent {
    private MaintenanceMenuItem item;

    public ItemEvent(MaintenanceMenuItem menuItem) {
        this.item = menuItem;
    }

    public MaintenanceMenuItem getItem() {
        return this.item;
    }
}
