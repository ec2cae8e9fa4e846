package com.baidu.homework.common.net.model.v1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.base.NetGateway;
import com.baidu.homework.common.net.NetRequest;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The update check posts the device model and grade and reads the offered update; the report sends the task back. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateCheckTest {

    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<String>();
    private final String gatewayHost = NetGateway.host;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            received.add(exchange.getRequestURI().getPath() + " " + body.toString("UTF-8"));
            byte[] out = ("{\"errNo\":0,\"errstr\":\"\",\"data\":{\"taskId\":42,\"vcname\":\"9.1.0\",\"updateType\":1,"
                    + "\"apkUrl\":\"http://127.0.0.1/parent.apk\",\"forceUp\":1,\"tipContent\":\"a|b\"}}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        NetGateway.host = "http://127.0.0.1:" + server.getAddress().getPort();
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
    }

    @After
    public void stopServer() {
        NetGateway.host = gatewayHost;
        server.stop(0);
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
        assertTrue(received.get(0), received.get(0).startsWith("/pluto/app/checkappupdate "));
        assertTrue(received.get(0), received.get(0).contains("model=Pixel"));
        assertTrue(received.get(0), received.get(0).contains("grade=3"));

        NetRequest.post(RuntimeEnvironment.getApplication(), PlutoUpdateReport.Input.buildInput(update.taskId, 1),
                new NetRequest.ResponseListener<PlutoUpdateReport>() {
                    @Override
                    public void onResponse(PlutoUpdateReport response) {
                    }
                }, null);
        waitFor(received, 2);
        assertTrue(received.get(1), received.get(1).startsWith("/pluto/app/updatereport "));
        assertTrue(received.get(1), received.get(1).contains("taskId=42"));
        assertTrue(received.get(1), received.get(1).contains("state=1"));
    }
}
