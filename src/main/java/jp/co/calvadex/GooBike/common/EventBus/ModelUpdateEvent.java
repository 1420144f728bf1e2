/*
 * Carries an updated BodyTypeList and its response as a bus event. It is not an ApiEvent and has
 * no exception constructor.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.model.BodyTypeList;

public class ModelUpdateEvent {

	private final BodyTypeList model;
	private final Response source;

    public ModelUpdateEvent(Response source, BodyTypeList model) {
		super();
		this.source = source;
		this.model = model;
	}

	public BodyTypeList getModel() {
		return this.model;
	}
	
}
