package app.api;

import java.util.HashMap;
import java.util.Map;

import app.model.ClientSearchResult;
import app.model.ClientDetail;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * The shop (client) search backend.
 */
public interface IClientService {

    /** page, limit, contract_option, web_entry_option, prefecture_cd, city_cd, order, menu_cd. */
    @GET("clients")
    Call<ClientSearchResult> searchClients(@QueryMap HashMap<String, String> params);

    @GET("clients/detail")
    Call<ClientDetail> getClientDetail(@QueryMap Map<String, String> params);
}
