/*
 * Pins the behaviour of CommonUtil's static helpers. Two of them, the tap guard and the isDisabled
 * switch, keep static state that the tests must account for.
 */
package app.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The shared helpers the list, detail and map screens rest on: the double-tap guard, the answer
 * check, the own-site test for links, and the label joins.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonUtilTest {

    @Test
    public void aSecondTapWithinHalfASecondIsRefused() throws InterruptedException {
        // The guard remembers the last allowed tap in static state. Waiting past half a second
        // first makes the first call allowed no matter what ran earlier.
        Thread.sleep(510);
        assertTrue(CommonUtil.isClickAllowed());
        assertFalse(CommonUtil.isClickAllowed());
    }

    @Test
    public void onlyTwoHundredsAnswersSucceedAndTheSwitchFailsThemAll() {
        assertTrue(CommonUtil.isSuccessResponse(Response.success("ok")));
        assertFalse(CommonUtil.isSuccessResponse(
                Response.error(404, ResponseBody.create(MediaType.get("text/plain"), ""))));
        assertFalse(CommonUtil.isSuccessResponse(null));
        CommonUtil.isDisabled = true;
        // isDisabled is a static switch, and the finally block restores it so later tests see
        // successful answers pass again.
        try {
            assertFalse(CommonUtil.isSuccessResponse(Response.success("ok")));
        } finally {
            CommonUtil.isDisabled = false;
        }
    }

    @Test
    public void ownSiteLinksAreTheDomainsAndTheirSubdomainsOverHttp() {
        assertTrue(CommonUtil.isGooBikeUrl("https://portal.example/top"));
        assertTrue(CommonUtil.isGooBikeUrl("http://www.support.example/s/contactsupport"));
        // The test expects a host to match only a listed domain itself or one of its subdomains
        // over http or https. A longer name without the dot, a domain followed by more labels, an
        // ftp scheme and unparsable text are all refused.
        assertFalse(CommonUtil.isGooBikeUrl("https://evilportal.example/"));
        assertFalse(CommonUtil.isGooBikeUrl("https://portal.example.other.test/"));
        assertFalse(CommonUtil.isGooBikeUrl("ftp://portal.example/file"));
        assertFalse(CommonUtil.isGooBikeUrl("not a url"));
    }

    @Test
    public void labelsAreJoinedWithoutEmptiesOrLineBreaks() {
        // Empty entries are dropped and the trailing line break removed before the rest is joined
        // with an ideographic comma.
        assertEquals("a、b", CommonUtil.joinWithComma(Arrays.asList("", "a", "", "b\n")));
        assertEquals("", CommonUtil.joinWithComma(null));
        assertEquals("a, b", CommonUtil.trimBrackets("[a, b]"));
    }
}
