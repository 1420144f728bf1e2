/*
 * Posts a ClientSearchPage result for shop detail together with its response. The ApiException
 * constructor also records the exception in the inherited mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ClientSearchPage;

public class ShopDetailEvent extends ApiEvent {

	private final Response error;
	private final ClientSearchPage shop;

    public ShopDetailEvent(Response source, ClientSearchPage shop) {
		super();
		this.error = source;
		this.shop = shop;
	}

    public ShopDetailEvent(final ApiException e, final ClientSearchPage shop) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.shop = shop;
	}
	public Response getError() {
		return error;
	}

}
