/*
 * Builds access-log payloads from three kinds of bike lists and posts them to a remote access-log
 * endpoint. Each builder turns every list item into a record map of IDs, then adds the same header
 * fields: a formatted timestamp, fixed numeric codes, the caller's collection type and a request
 * key. The send methods skip null lists and pass the built map to post, which enqueues an
 * asynchronous Retrofit call. The class holds no state, so calls are independent and need no
 * order.
 */
package analytics;

import app.api.ApiException;
import app.api.BasicAuthServiceFactory;
import app.api.TaggedCallback;

import retrofit2.Call;
import retrofit2.Response;

import app.search.AppLogger;
import app.search.CommonUtil;

import app.list.BikeListItem;
import app.model.ErrorList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.common.constants.AppConst;
import jp.co.calvadex.GooBike.models.Entity.BikeDetail;

public class AccessLogReporter {

    /**
     * A null list still yields a full payload with an empty records list; the send methods never
     * pass null here. For example, two items where the second has only a client ID give records
     * [{client_id, stockbike_id, maker_id, syasyu_id}, {client_id}].
     */
    public static Map<String, Object> buildDetailPayload(List<BikeDetail> bikeItems, int collection_type) {
        Map<String, Object> param = new HashMap<>();
        List<Object> records = new ArrayList<>();
        if (bikeItems != null) {
            for (int i = 0; i < bikeItems.size(); i++) {
                Map<String, Object> bikeParam = new HashMap<>();
                // Each key is added only when its getter returns non-null, so record maps differ
                // in size; an item with all four IDs null becomes an empty map.
                if (bikeItems.get(i).getClientId() != null) {
                    bikeParam.put("client_id", bikeItems.get(i).getClientId());
                }
                if (bikeItems.get(i).getStockbikeId() != null) {
                    bikeParam.put("stockbike_id", bikeItems.get(i).getStockbikeId());
                }
                if (bikeItems.get(i).getMakerId() != null) {
                    bikeParam.put("maker_id", bikeItems.get(i).getMakerId());
                }
                if (bikeItems.get(i).getSyasyuId() != null) {
                    bikeParam.put("syasyu_id", bikeItems.get(i).getSyasyuId());
                }
                // Exactly one record is added per iteration, so index i always equals the current
                // size and this appends, keeping records in input order.
                records.add(i, bikeParam);
            }
        }
        // The timestamp is taken once, after the loop, when the payload is built rather than when
        // the request is sent.
        param.put("date_time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        // These three codes are the same in every builder; only collection_type and the records
        // differ between payloads.
        param.put("report_type", 0);
        param.put("collection_type", collection_type);
        param.put("device_type", 3);
        param.put("media_type", 1);
        param.put("records", records);
        param.put("request_key", AppConst.SA_ACCESS_LOG_ESTIMATION_ADD_USER_AGENT_UUID);
        return param;
    }

    /**
     * Unlike the other builders, maker_id and syasyu_id are put unconditionally, so a null getter
     * still produces the key with a null value, which HashMap allows.
     */
    public static Map<String, Object> buildRecordPayload(List<BikeListItem> bikeItems, int collection_type) {
        Map<String, Object> param = new HashMap<>();
        List<Object> records = new ArrayList<>();
        if (bikeItems != null) {
            for (int i = 0; i < bikeItems.size(); i++) {
                Map<String, Object> bikeParam = new HashMap<>();
                if (bikeItems.get(i).getClientId() != null)
                    bikeParam.put("client_id", bikeItems.get(i).getClientId());
                if (bikeItems.get(i).getStockbikeId() != null)
                    bikeParam.put("stockbike_id", bikeItems.get(i).getStockbikeId());
                bikeParam.put("maker_id", bikeItems.get(i).getMakerId());
                bikeParam.put("syasyu_id", bikeItems.get(i).getSyasyuId());
                records.add(i, bikeParam);
            }
        }
        param.put("date_time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        param.put("report_type", 0);
        param.put("collection_type", collection_type);
        param.put("device_type", 3);
        param.put("media_type", 1);
        param.put("records", records);
        param.put("request_key", AppConst.SA_ACCESS_LOG_ESTIMATION_ADD_USER_AGENT_UUID);
        return param;
    }

    /**
     * Same as the detail builder, plus prefecture_cd, which is filled from getAreaId when that is
     * non-null.
     */
    public static Map<String, Object> buildPrefecturePayload(List<app.model.BikeItem> bikeItems, int collection_type) {
        Map<String, Object> param = new HashMap<>();
        List<Object> records = new ArrayList<>();
        if (bikeItems != null) {
            for (int i = 0; i < bikeItems.size(); i++) {
                Map<String, Object> bikeParam = new HashMap<>();
                if (bikeItems.get(i).getClientId() != null) {
                    bikeParam.put("client_id", bikeItems.get(i).getClientId());
                }
                if (bikeItems.get(i).getStockbikeId() != null) {
                    bikeParam.put("stockbike_id", bikeItems.get(i).getStockbikeId());
                }
                if (bikeItems.get(i).getAreaId() != null) {
                    bikeParam.put("prefecture_cd", bikeItems.get(i).getAreaId());
                }
                if (bikeItems.get(i).getMakerId() != null) {
                    bikeParam.put("maker_id", bikeItems.get(i).getMakerId());
                }
                if (bikeItems.get(i).getSyasyuId() != null) {
                    bikeParam.put("syasyu_id", bikeItems.get(i).getSyasyuId());
                }
                records.add(i, bikeParam);
            }
        }
        param.put("date_time", CommonUtil.formatCurrentDate("yyyy-MM-dd HH:mm:ss"));
        param.put("report_type", 0);
        param.put("collection_type", collection_type);
        param.put("device_type", 3);
        param.put("media_type", 1);
        param.put("records", records);
        param.put("request_key", AppConst.SA_ACCESS_LOG_ESTIMATION_ADD_USER_AGENT_UUID);
        return param;
    }

    /**
     * A null list sends nothing, but an empty list still posts a payload whose records list is
     * empty.
     */
    public static void sendDetails(List<BikeDetail> bikeItems, int collection_type) {
        if (bikeItems != null) {
            post(buildDetailPayload(bikeItems, collection_type));
        }
    }

    public static void sendRecords(List<BikeListItem> bikeItems, int collection_type) {
        if (bikeItems != null) {
            post(buildRecordPayload(bikeItems, collection_type));
        }
    }

    public static void sendPrefectureRecords(List<app.model.BikeItem> bikeItems, int collection_type) {
        if (bikeItems != null) {
            post(buildPrefecturePayload(bikeItems, collection_type));
        }
    }

    // Sends the payload asynchronously; the outcome is only logged.
    public static void post(Map<String, Object> param) {
        // A new factory is created on every post, and the request goes through the anonymous
        // service rather than an authenticated one.
        Call<app.model.ErrorList> call = (new BasicAuthServiceFactory()).getAnonymousService().postAccessLog(param);
        // enqueue returns at once; the callback runs later, and it reads the same param map, so a
        // change made to the map after this call shows up in the log output.
        call.enqueue(new TaggedCallback<app.model.ErrorList>() {
            @Override
            public void onSuccess(app.model.ErrorList data, Response<app.model.ErrorList> response) {
                AppLogger.logInfo("サンプルアプリSAアクセス集計APIログ送信成功");

                // Any exception while reading the request URL or formatting the log line is
                // ignored, so in that case only the fixed message above is logged.
                try {
                    String apiPath = "" + call.request().url().toString();

                    AppLogger.logInfo(apiPath + " " + param.toString());
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(ApiException error) {
                // The failure path logs the same URL and payload as the success path; the
                // ApiException itself is not logged.
                AppLogger.logInfo("サンプルアプリSAアクセス集計APIログ送信失敗");

                try {
                    String apiPath = "" + call.request().url().toString();

                    AppLogger.logInfo(apiPath + " " + param.toString());
                } catch (Exception e) {

                }
            }
        });
    }

}
