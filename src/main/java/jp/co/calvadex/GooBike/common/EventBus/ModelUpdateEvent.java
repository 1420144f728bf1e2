package jp.co.calvadex.GooBike.common.EventBus;

import app.model.BodyTypeList;

/**
 * Same shape as ModelResultEvent, but a distinct class, so handlers can take one without the
 * other.
 */
public class ModelUpdateEvent {

	private final BodyTypeList model;
	private final L7.F_2 source;

    public ModelUpdateEvent(L7.F_2 source, BodyTypeList model) {
		super();
		this.source = source;
		this.model = model;
	}

	public BodyTypeList getModel() {
		return this.model;
	}
	
}
