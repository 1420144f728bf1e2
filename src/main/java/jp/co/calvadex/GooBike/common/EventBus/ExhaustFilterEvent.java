package jp.co.calvadex.GooBike.common.EventBus;

import app.model.ProfileInfo;

/**
 * Holds the exhaust filter as given; a null passes through to getExhaustFilter.
 */
public class ExhaustFilterEvent {
	
	private ProfileInfo exhaustFilter;
    public ExhaustFilterEvent (ProfileInfo exhaustFilter) {
		super();
		this.exhaustFilter = exhaustFilter;
	}
    public ProfileInfo getExhaustFilter() {
    	return exhaustFilter;
    }
}
