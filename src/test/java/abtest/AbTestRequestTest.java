/*
 * Runs AbTestRequest against a local LoopbackServer under Robolectric and checks both what the
 * listener hears and what AbTest and AdHolder hold afterwards. Each test sets server.reply before
 * calling request(), which starts the request and pumps the main looper until a result arrives. A
 * fresh server is made for each test and stopped after it. One test feeds an errNo 0 list and
 * reads the item's value and testId back. The other seeds AdHolder, feeds a nonzero errNo and
 * checks that the seeded value survives.
 */
package abtest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.homework.abtest.AbTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import abtest.request.AdHolder;
import com.homework.abtest.model.ABItemBean;
import abtestapi.AbTestParams;
import testsupport.LoopbackServer;

/** The AB server's answer fills the values that AbTest (and AbTestManager) read; a refused answer leaves the last ones. */
@RunWith(RobolectricTestRunner.class)
public class AbTestRequestTest {

    private LoopbackServer server;
    /**
     * Collects each outcome the listener reports; the assertions expect exactly one entry per
     * test.
     */
    private final List<AbtestRequestHelper> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Polls at most 500 times, 10 ms apart, so a request that never answers stops after about five
     * seconds with results empty, and the equality check fails instead of hanging. Idling the main
     * looper on each round lets callbacks posted to the main thread run.
     */
    private void request() throws InterruptedException {
        new AbTestRequest(RuntimeEnvironment.getApplication()).setup().host(server.url()).prepare()
                .params(new Params()).setListener(results::add).start();
        for (int i = 0; i < 500 && results.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void answerFillsTheValues() throws Exception {
        server.reply = "{\"errNo\":0,\"data\":{\"list\":[{\"key\":\"homepage_grey\",\"value\":\"1\",\"testId\":\"t7\",\"type\":\"1\"}]}}";
        request();

        assertEquals(List.of(AbtestRequestHelper.SUCCESS), results);
        // The uid comes from Params.getUserId, so "uid=42" in the path shows the params reached
        // the query.
        assertTrue(server.lastPath().contains("uid=42"));
        assertEquals("1", AbTest.getStringValue("homepage_grey", "0"));
        assertEquals("t7", AdHolder.INSTANCE.getAbItemValue("homepage_grey").getTestId());
    }

    @Test
    public void refusedAnswerKeepsTheDefaults() throws Exception {
        // Seeds "5" first so the assertion below can tell a kept value from the caller's "0"
        // default.
        AdHolder.INSTANCE.update(List.of(new ABItemBean("homepage_grey", "5", "t1", "1")));
        server.reply = "{\"errNo\":3,\"errstr\":\"denied\"}";
        request();

        assertEquals(List.of(AbtestRequestHelper.FAILURE), results);
        assertEquals("5", AbTest.getStringValue("homepage_grey", "0"));
    }

    private static final class Params implements AbTestParams {
        public String getChannel() { return "test"; }
        public String getUserId() { return "42"; }
        public String getUserType() { return "1"; }
        public String getVersion() { return "cuid"; }
    }
}
