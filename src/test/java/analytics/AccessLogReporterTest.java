/*
 * Checks that a call-button record sent through AccessLogReporter reaches the stub server's
 * access-log endpoint with its collection type and ids. It also checks that the payload builder's
 * output, posted directly through the anonymous Retrofit service, gets an answer with no errors.
 */
package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.api.BasicAuthServiceFactory;
import app.list.BikeListItem;

import com.google.gson.Gson;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import jp.co.calvadex.GooBike.AppRun;

@RunWith(RobolectricTestRunner.class)
public class AccessLogReporterTest {

    @Rule
    public final AppRun run = new AppRun();

    @Test
    public void callButtonRecordReachesTheAccessLog() throws Exception {
        BikeListItem item = new BikeListItem();
        item.setClientId("c100");
        item.setStockbikeId("s200");
        item.setMakerId(3);
        item.setSyasyuId(44);
        // The records arrive asynchronously, so the checks below first poll until the server has
        // received a post.
        AccessLogReporter.sendRecords(Collections.singletonList(item), 4);

        assertTrue(AppRun.waitFor(() -> !run.server.received("/access_log").isEmpty()));
        List<Map<String, String>> posted = run.server.received("/access_log");
        assertEquals(1, posted.size());
        // The collection type passed in as the int 4 arrives as the text "4".
        assertEquals("4", posted.get(0).get("collection_type"));
        assertTrue(posted.get(0).get("records").contains("s200"));
        // The ids are only searched for as substrings of the records text, so their order and
        // layout inside it are not checked.
        assertTrue(posted.get(0).get("records").contains("c100"));
        // the server accepts what the app sends: its answer lists no errors
        assertEquals("{\"errors\":[]}", new Gson().toJson(new BasicAuthServiceFactory().getAnonymousService()
                .postAccessLog(AccessLogReporter.buildRecordPayload(Collections.singletonList(item), 4)).execute().body()));
    }
}
