package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ClientPositions;

public class ClientPositionsEvent extends ApiEvent {

	private final ClientPositions clientPositions;
	private final Response error;


	public ClientPositionsEvent(Response source, ClientPositions clientPositions) {
		super();
		this.error = source;
		this.clientPositions = clientPositions;
	}

	/**
	 * Dereferences e, so a null exception throws here; the client positions passed alongside are kept as given.
	 */
	public ClientPositionsEvent(final ApiException e, final ClientPositions clientPositions) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.clientPositions = clientPositions;
	}

	public ClientPositions getClientPositions() {
		return this.clientPositions;
	}

	public Response getError() {
		return error;
	}

}
