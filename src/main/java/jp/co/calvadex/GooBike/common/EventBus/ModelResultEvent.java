/*
 * Holds a BodyTypeList result and its response for the bus. It does not extend ApiEvent and has no
 * exception form.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.model.BodyTypeList;

public class ModelResultEvent {

	private final BodyTypeList model;
	private final Response source;

    public ModelResultEvent(Response source, BodyTypeList model) {
		super();
		this.source = source;
		this.model = model;
	}

	public BodyTypeList getModel() {
		return this.model;
	}

}
