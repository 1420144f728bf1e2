package jp.co.calvadex.GooBike.common.EventBus;

import app.model.ExhaustFilter;

/**
 * Holds the exhaust filter as given; a null passes through to getExhaustFilter.
 */
public class ExhaustFilterEvent {
	
	private ExhaustFilter exhaustFilter;
    public ExhaustFilterEvent (ExhaustFilter exhaustFilter) {
		super();
		this.exhaustFilter = exhaustFilter;
	}
    public ExhaustFilter getExhaustFilter() {
    	return exhaustFilter;
    }
}
