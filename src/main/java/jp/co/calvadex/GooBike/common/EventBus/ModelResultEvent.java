package jp.co.calvadex.GooBike.common.EventBus;

import app.model.BodyTypeList;

/**
 * Carries a BodyTypeList to subscribers; only the model is readable from outside.
 */
public class ModelResultEvent {

	private final BodyTypeList model;
	private final L7.F_2 source;

    public ModelResultEvent(L7.F_2 source, BodyTypeList model) {
		super();
		this.source = source;
		this.model = model;
	}

	public BodyTypeList getModel() {
		return this.model;
	}

}
