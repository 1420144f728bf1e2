package analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.api.BasicAuthServiceFactory;
import app.list.BikeListItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class AccessLogReporterTest {

    @Test
    public void callButtonRecordReachesTheAccessLog() throws Exception {
        StubServer server = new StubServer();
        String previous = System.getProperty(BasicAuthServiceFactory.SERVER_PROPERTY);
        System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, server.start(0));
        try {
            BikeListItem item = new BikeListItem();
            item.setClientId("c100");
            item.setStockbikeId("s200");
            item.setMakerId(3);
            item.setSyasyuId(44);
            AccessLogReporter.sendRecords(Collections.singletonList(item), 4);

            for (int i = 0; i < 500 && server.posted("/access_log").isEmpty(); i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
            List<Map<String, String>> posted = server.posted("/access_log");
            assertEquals(1, posted.size());
            assertEquals("4", posted.get(0).get("collection_type"));
            assertTrue(posted.get(0).get("records").contains("s200"));
            assertTrue(posted.get(0).get("records").contains("c100"));
        } finally {
            if (previous == null) {
                System.clearProperty(BasicAuthServiceFactory.SERVER_PROPERTY);
            } else {
                System.setProperty(BasicAuthServiceFactory.SERVER_PROPERTY, previous);
            }
            server.stop();
        }
    }
}
