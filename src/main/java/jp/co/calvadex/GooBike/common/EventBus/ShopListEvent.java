/*
 * Posts a ClientSearchPage result for the shop list with its response. The ApiException form fills
 * error from the exception and stores the exception in mRetrofitError.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ClientSearchPage;

public class ShopListEvent extends ApiEvent {

	private final Response error;
	private final ClientSearchPage shop;

    public ShopListEvent(Response source, ClientSearchPage shop) {
		super();
		this.error = source;
		this.shop = shop;
	}

    public ShopListEvent(final ApiException e, final ClientSearchPage shop) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.shop = shop;
	}

	public Response getError() {
		return error;
	}

}
