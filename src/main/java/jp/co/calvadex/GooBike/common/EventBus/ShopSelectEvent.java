/*
 * Carries a selected ClientSearchPage and its response on the bus. Built from an ApiException, it
 * keeps that exception's response and the exception itself, so getError() serves both.
 */
package jp.co.calvadex.GooBike.common.EventBus;

import retrofit2.Response;

import app.api.ApiException;
import app.model.ClientSearchPage;

public class ShopSelectEvent extends ApiEvent {

	private final Response error;
	private final ClientSearchPage shop;

	public ShopSelectEvent(Response source, ClientSearchPage shop) {
		super();
		this.error = source;
		this.shop = shop;
	}

	public ShopSelectEvent(final ApiException e, final ClientSearchPage shop) {
		this.error = e.getResponse();
		this.mRetrofitError = e;
		this.shop = shop;
	}

	public ClientSearchPage getShop() {
		return this.shop;
	}

	public Response getError() {
		return error;
	}

}
