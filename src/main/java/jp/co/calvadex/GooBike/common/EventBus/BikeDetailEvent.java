package jp.co.calvadex.GooBike.common.EventBus;

import app.api.ApiException;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;

public class BikeDetailEvent extends ApiEvent {

	private final BikeDetail bikeDetail;
	private final L7.F_2 error;
    public BikeDetailEvent(L7.F_2 source, BikeDetail bikeDetail) {
		super();
		this.error = source;
		this.bikeDetail = bikeDetail;
	}
	/**
	 * Keeps the exception in mRetrofitError alongside its response, so a null e throws here.
	 */
	public BikeDetailEvent(final ApiException e, final BikeDetail bikeDetail) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.bikeDetail = bikeDetail;
	}
	public BikeDetail getBikeDetail() {
		return this.bikeDetail;
	}
	public L7.F_2 getError() {
		return error;
	}

}
