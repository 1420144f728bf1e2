package app.api;

import java.util.List;
import java.util.Map;

import app.model.Announcement;
import app.model.AreaResponse;
import app.model.BannerSet;
import app.model.BodyTypeList;
import app.model.CarsNumberResponse;
import app.model.CountryBrandResponse;
import app.model.HolidayResponse;
import app.model.MakerList;
import app.model.ReleaseNotice;
import app.model.ResultData;
import app.model.SearchResponse;
import app.model.ClientPositions;
import app.model.SearchStatus;
import app.model.ClientDetail;
import app.model.TimeInfoResponse;
import jp.co.calvadex.GooBike.models.Entity.MotocleReturn;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * The bike search backend. Search conditions go as query parameters (Squeeze.parameter()).
 */
public interface IBasicAuthService {

    /** One page (page, limit) of the bikes that match the conditions, in the order of sort. */
    @GET("bikes/search")
    Call<SearchResponse> searchBikes(@QueryMap Map<String, String> params);

    /** One page of the bikes whose names hold every word of phrase (docs). */
    @GET("bikes/keyword")
    Call<SearchResponse> searchByKeyword(@QueryMap Map<String, String> params);

    /** The number of bikes that match the conditions. */
    @GET("bikes/count")
    Call<SearchStatus> fetchSearchStatus(@QueryMap Map<String, String> params);

    @GET("bikes/detail/{stockbike_id}")
    Call<BikeDetail> getBikeDetail(@Path("stockbike_id") String stockBikeId);

    /** Bike models (syasyu) with the number of bikes of each that match the conditions. */
    @GET("models/count")
    Call<CarsNumberResponse> fetchCarsNumber(@QueryMap Map<String, String> params);

    @GET("models/count")
    Call<CarsNumberResponse> getCarsNumber(@QueryMap Map<String, String> params);

    @GET("models/count")
    Call<CarsNumberResponse> getBikeNames(@QueryMap Map<String, String> params);

    @GET("makers")
    Call<CountryBrandResponse> getCountryBrands();

    /** The makers of the top page's grid, with their logos. */
    @GET("makers/top")
    Call<MakerList> getMakers();

    /** The body types with their numbers of bikes. */
    @GET("body_types")
    Call<BodyTypeList> getBodyTypes();

    /** Bike counts per prefecture for the conditions. */
    @GET("areas")
    Call<AreaResponse> getAreas(@QueryMap Map<String, String> params);

    @GET("models/{syasyu_id}/motocle")
    Call<MotocleReturn> getMotocleReturn(@Path("syasyu_id") Integer syasyuId);

    @GET("clients/detail")
    Call<ClientDetail> getClientDetail(@QueryMap Map<String, String> params);

    /** The cities of prefecture_cd with their numbers of shops (contract_option, menu_cd as the shop search). */
    @GET("clients/cities")
    Call<ResultData> getCities(@QueryMap Map<String, String> params);

    /** Positions of the shops in client_id (a comma list), of those with the menu (code) if given. */
    @GET("clients/positions")
    Call<ClientPositions> getClientPositions(@QueryMap Map<String, String> params);

    /** A shop's reservation days with their status and weekday: client_id, reserve_kind. */
    @GET("reserve/calendar")
    Call<HolidayResponse> getReserveCalendar(@QueryMap Map<String, String> params);

    /** The free places at each time of a shop's reservation day: client_id, reserve_kind, day (yyyy-MM-dd). */
    @GET("reserve/times")
    Call<TimeInfoResponse> getReserveTimes(@QueryMap Map<String, String> params);

    /** Records a contact with a shop (call, estimate): client_id, syasyu_id, stockbike_id. */
    @FormUrlEncoded
    @POST("clients/contact")
    Call<Void> withParams(@FieldMap Map<String, String> params);

    @GET
    Call<Announcement> getMaintenanceInformation(@Url String url);

    @GET
    Call<BannerSet> getBanners(@Url String url);

    /** The notices (お知らせ). */
    @GET
    Call<List<ReleaseNotice>> getInformationList(@Url String url);

    /** A feed (RSS) or any other document by its address. */
    @GET
    Call<ResponseBody> getFeed(@Url String url);
}
