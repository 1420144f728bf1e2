/*
 * Carries one ExhaustFilterItem as a bus event, set once at construction.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import app.model.ExhaustFilterItem;

public class StatusEvent {
	
	private ExhaustFilterItem status;
    public StatusEvent (ExhaustFilterItem status) {
		super();
		this.status = status;
	}
    public ExhaustFilterItem getStatus() {
    	return status;
    }
}
