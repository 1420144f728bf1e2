package app.api;

import java.util.Map;

import app.model.ErrorList;
import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The access log of the app's own server (analytics.AccessLogReporter).
 */
public interface IAccessLogService {

    @FormUrlEncoded
    @POST("access_log")
    Call<ErrorList> postAccessLog(@FieldMap Map<String, Object> params);
}
