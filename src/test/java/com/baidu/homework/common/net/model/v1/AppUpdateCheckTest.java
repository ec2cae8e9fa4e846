/*
 * Points the static NetGateway.host at a loopback server whose canned reply describes an offered
 * update. The test then sends the check, followed by the report, which reuses the taskId read from
 * the check's reply. The server records each request as a string holding the path, a newline and
 * the rest, which the test matches with startsWith and contains. The setup and teardown methods
 * save and restore the host so later tests see the original.
 */
package com.baidu.homework.common.net.model.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.NetRequest;
import testsupport.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The update check posts the device model and grade and reads the offered update; the report sends the task back. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {

    private LoopbackServer server;
    /**
     * This is the same list as server.requests, kept here so the second half of the test can wait
     * on its size.
     */
    private List<String> received;
    private final String gatewayHost = NetGateway.host;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        received = server.requests;
        // An errNo of 0 makes this a successful reply, and its taskId of 42 is the value the
        // report later sends back.
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"taskId\":42,\"vcname\":\"9.1.0\",\"updateType\":1,"
                + "\"apkUrl\":\"http://127.0.0.1/parent.apk\",\"forceUp\":1,\"tipContent\":\"a|b\"}}";
        NetGateway.host = server.url();
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
    }

    @After
    public void stopServer() {
        NetGateway.host = gatewayHost;
        server.stop();
    }

    private void waitFor(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void checkReadsTheOfferedUpdateAndTheReportSendsItsTaskBack() throws Exception {
        final List<PlutoCheckAppUpdate> replies = new CopyOnWriteArrayList<PlutoCheckAppUpdate>();
        NetRequest.post(RuntimeEnvironment.getApplication(), PlutoCheckAppUpdate.Input.buildInput("Pixel 7", 3),
                new NetRequest.ResponseListener<PlutoCheckAppUpdate>() {
                    @Override
                    public void onResponse(PlutoCheckAppUpdate response) {
                        replies.add(response);
                    }
                }, null);
        waitFor(replies, 1);
        PlutoCheckAppUpdate update = replies.get(0);
        assertEquals(42L, update.taskId);
        assertEquals("http://127.0.0.1/parent.apk", update.apkUrl);
        assertEquals(1, update.forceUp);
        assertTrue(received.get(0), received.get(0).startsWith("/pluto/app/checkappupdate\n"));
        // The device model Pixel 7 contains a space, so the check matches only the part before it,
        // model=Pixel, whatever form the space takes.
        assertTrue(received.get(0), received.get(0).contains("model=Pixel"));
        assertTrue(received.get(0), received.get(0).contains("grade=3"));

        NetRequest.post(RuntimeEnvironment.getApplication(), PlutoUpdateReport.Input.buildInput(update.taskId, 1),
                new NetRequest.ResponseListener<PlutoUpdateReport>() {
                    @Override
                    public void onResponse(PlutoUpdateReport response) {
                    }
                }, null);
        // The report listener does nothing, so the test detects completion by a second request
        // reaching the server rather than by a reply.
        waitFor(received, 2);
        assertTrue(received.get(1), received.get(1).startsWith("/pluto/app/updatereport\n"));
        assertTrue(received.get(1), received.get(1).contains("taskId=42"));
        // buildInput(42, 1) is expected to send taskId=42 and state=1.
        assertTrue(received.get(1), received.get(1).contains("state=1"));
    }
}
