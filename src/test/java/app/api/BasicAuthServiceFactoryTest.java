/*
 * Exercises the Retrofit services built by BasicAuthServiceFactory through their asynchronous
 * callbacks: a filtered search checked against the server's own data file, an error answer, a
 * refused connection and a cancelled call. Each test stores whatever its callback receives in a
 * one-slot array and then calls await. The type found in the array tells which path ran, since a
 * cast to the wrong type fails the test.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ConnectException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.BikeItem;
import app.model.SearchResponse;
import app.model.ClientDetail;
import jp.co.calvadex.GooBike.models.Entity.Squeeze;
import retrofit2.Response;
import jp.co.calvadex.GooBike.AppRun;

/**
 * The app's Retrofit services against the stub server, which the goobike.server setting points
 * them at.
 */
@RunWith(RobolectricTestRunner.class)
public class BasicAuthServiceFactoryTest {

    @Rule
    public final AppRun run = new AppRun();

    /** Runs the main looper until the callback has set result[0] (or 10 s have passed). */
    private static void await(Object[] result) throws InterruptedException {
        // Runs up to 1000 rounds of a 10 ms sleep followed by a main-looper idle. Each idle runs
        // callbacks already posted to the main thread, so an answer that arrives between rounds is
        // delivered on the next round.
        for (int i = 0; i < 1000 && result[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("no answer", result[0] != null);
    }

    @Test
    public void searchWithSqueezeConditionsReturnsExactlyTheMatchingBikesOfTheDataFile() throws Exception {
        Squeeze squeeze = new Squeeze();
        squeeze.setMakerId(Arrays.asList("1", "4"));
        squeeze.setExhaust1("100");
        squeeze.setExhaust2("900");
        squeeze.setPrefC(Arrays.asList("13", "27"));
        squeeze.setEtcFlag(1);
        squeeze.setSort("1");

        List<JsonObject> expected = new ArrayList<>();
        // Applies the squeeze's filters by hand to the server's bike list: maker 1 or 4, exhaust
        // from 100 to 900 with both ends included, area 13 or 27, and etc equal to 1.
        for (JsonElement element : run.server.data().getAsJsonArray("bikes")) {
            JsonObject bike = element.getAsJsonObject();
            int exhaust = bike.get("exhaust").getAsInt();
            if (Arrays.asList("1", "4").contains(bike.get("maker_id").getAsString()) && exhaust >= 100 && exhaust <= 900
                    && Arrays.asList("13", "27").contains(bike.get("area_id").getAsString())
                    && bike.get("etc").getAsInt() == 1) {
                expected.add(bike);
            }
        }
        // The test expects sort "1" to order the results by ascending price. Because of this,
        // expected follows that order and the list comparison below is order-sensitive.
        expected.sort(Comparator.comparingDouble(bike -> bike.get("price").getAsDouble()));
        List<String> expectedIds = new ArrayList<>();
        for (JsonObject bike : expected) expectedIds.add(bike.get("stockbike_id").getAsString());
        // With one match or none the order check would pass trivially, so the data file must yield
        // at least two bikes.
        assertTrue(expectedIds.size() > 1);

        final Object[] result = new Object[1];
        new BasicAuthServiceFactory().getBlankAuthService().searchBikes(squeeze.parameter())
                .enqueue(new TaggedCallback<SearchResponse>("test") {
                    @Override
                    public void onSuccess(SearchResponse answer, Response<SearchResponse> response) {
                        result[0] = answer;
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        result[0] = exception;
                    }
                });
        await(result);

        SearchResponse answer = (SearchResponse) result[0];
        List<String> ids = new ArrayList<>();
        for (BikeItem bike : answer.getResults()) ids.add(bike.getStockbikeId());
        assertEquals(expectedIds, ids);
        // Both the listed ids and the reported total must equal the hand-computed match set.
        assertEquals(Integer.valueOf(expectedIds.size()), answer.getTotalResultsAvailable());
    }

    @Test
    public void serverErrorReachesTheErrorPathWithItsCode() throws Exception {
        final Object[] result = new Object[1];
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "9999");
        // Client 9999 is expected to get a 404 whose body carries the code client_not_found, and
        // TypedCallback must route that answer to onErrorResponse.
        new BasicAuthServiceFactory().getClientDetailService().getClientDetail(params)
                .enqueue(new TypedCallback<ClientDetail>("test", ClientDetail.class) {
                    @Override
                    public void onSuccess(ClientDetail answer, Response<ClientDetail> response) {
                        result[0] = answer;
                    }

                    @Override
                    public void onErrorResponse(ApiException exception) {
                        result[0] = exception;
                    }

                    @Override
                    public void onException(ApiException exception) {
                        // Storing a String here makes the cast to ApiException below throw.
                        // Landing in onException therefore fails the test, just as a success
                        // would.
                        result[0] = "exception";
                    }
                });
        await(result);

        ApiException error = (ApiException) result[0];
        assertEquals(404, error.getResponse().code());
        assertEquals("client_not_found", error.getErrorCode());
    }

    @Test
    public void unreachableServerGivesTheCauseWithoutResponse() throws Exception {
        // With the server stopped, the connection is refused. This must reach onFailure as an
        // ApiException that has no response and has the ConnectException as its cause.
        run.server.stop();
        final Object[] result = new Object[1];
        new BasicAuthServiceFactory().getBlankAuthService().getCountryBrands()
                .enqueue(new TaggedCallback<app.model.CountryBrandResponse>() {
                    @Override
                    public void onSuccess(app.model.CountryBrandResponse answer, Response<app.model.CountryBrandResponse> response) {
                        result[0] = answer;
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        result[0] = exception;
                    }
                });
        await(result);

        ApiException error = (ApiException) result[0];
        assertNull(error.getResponse());
        assertTrue(error.getCause() instanceof ConnectException);
    }

    @Test
    public void cancelByTagDropsTheAnswer() throws Exception {
        final Object[] result = new Object[1];
        Map<String, String> params = new HashMap<>();
        params.put("client_id", "1001");
        new BasicAuthServiceFactory().getClientDetailService().getClientDetail(params)
                .enqueue(new TaggedCallback<ClientDetail>("screen") {
                    @Override
                    public void onSuccess(ClientDetail answer, Response<ClientDetail> response) {
                        result[0] = answer;
                    }

                    @Override
                    public void onFailure(ApiException exception) {
                        result[0] = exception;
                    }
                });
        // Cancels right after enqueue, then waits 500 ms and idles the looper. result stays null
        // only if neither onSuccess nor onFailure ran for the call tagged "screen".
        TaggedCallback.cancelByTag("screen");
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(result[0]);
    }
}
