package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.baidu.homework.common.net.model.v1.Onepassbind;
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
import java.util.concurrent.atomic.AtomicReference;

/** The API request path: Volley to a loopback server, reply envelope to model or NetError. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    private HttpServer server;
    private final AtomicReference<String> reply = new AtomicReference<String>();
    private final AtomicReference<String> receivedBody = new AtomicReference<String>();
    private final AtomicReference<String> receivedHeader = new AtomicReference<String>();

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
            receivedBody.set(body.toString("UTF-8"));
            receivedHeader.set(exchange.getRequestHeaders().getFirst("X-App"));
            byte[] out = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        NetRequest.setup(app, Collections.singletonMap("X-App", "parent"), Boolean.FALSE);
        NetRequest.token = null;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private UrlParamsInput input(String url) {
        UrlParamsInput input = new UrlParamsInput();
        input.__url = url;
        input.__aClass = Onepassbind.class;
        input.__method = 1;
        return input;
    }

    private void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheInputAndHandsTheReplyDataToTheListener() throws Exception {
        reply.set("{\"errNo\":0,\"errstr\":\"success\",\"data\":{\"phone\":\"138****0000\"}}");
        NetRequest.token = "tk";
        final AtomicReference<Onepassbind> result = new AtomicReference<Onepassbind>();
        NetRequest.request(RuntimeEnvironment.getApplication(),
                input("http://127.0.0.1:" + server.getAddress().getPort() + "/session/user/onepassbind"),
                new NetRequest.ResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        result.set(response);
                    }
                }, null);
        waitFor(result);
        assertNotNull(result.get());
        assertEquals("138****0000", result.get().phone);
        assertEquals("token=tk", receivedBody.get());
        assertEquals("parent", receivedHeader.get());
    }

    @Test
    public void anErrNoOfTheServerComesBackAsNetErrorWithItsCodeAndText() throws Exception {
        reply.set("{\"errNo\":777001,\"errstr\":\"quota used up\",\"data\":{}}");
        final AtomicReference<NetError> error = new AtomicReference<NetError>();
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input("http://127.0.0.1:" + server.getAddress().getPort() + "/x"),
                new NetRequest.ResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        throw new AssertionError("no data expected");
                    }
                }, new NetRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError e) {
                        error.set(e);
                    }
                });
        waitFor(error);
        assertEquals(777001, error.get().getErrorCode().code);
        assertEquals("quota used up", error.get().getErrorCode().errorInfo);
    }

    @Test
    public void transportAndParseFailuresComeBackAsClientError() throws Exception {
        reply.set("not json");
        final AtomicReference<NetError> error = new AtomicReference<NetError>();
        NetRequest.ErrorListener listener = new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                error.set(e);
            }
        };
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input("http://127.0.0.1:" + server.getAddress().getPort() + "/x"), null, listener);
        waitFor(error);
        assertSame(NetErrorInfo.ERROR_1, error.get().getErrorCode());

        error.set(null);
        int closedPort = server.getAddress().getPort();
        server.stop(0);
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input("http://127.0.0.1:" + closedPort + "/x"), null, listener);
        waitFor(error);
        assertSame(NetErrorInfo.ERROR_1, error.get().getErrorCode());
    }

    @Test
    public void errorCodesAreRegisteredOnceAndOverridableOnesTakeTheServerText() {
        assertSame(NetErrorInfo.ERROR_1, NetErrorInfo.obtainWithInfo(1, "server says"));
        assertEquals("server says", NetErrorInfo.ERROR_1.errorInfo);
        String before = NetErrorInfo.ERROR_2.errorInfo;
        assertSame(NetErrorInfo.ERROR_2, NetErrorInfo.obtainWithInfo(2, "ignored"));
        assertEquals(before, NetErrorInfo.ERROR_2.errorInfo);
        assertEquals("ignored", NetErrorInfo.ERROR_2.detailInfo);
        assertSame(NetErrorInfo.ERROR_99, NetErrorInfo.obtain(99, "other", false));
        try {
            new NetErrorInfo(99, "again", false);
            throw new AssertionError("a repeated code must throw");
        } catch (RuntimeException expected) {
            assertTrue(expected.getMessage().startsWith("Error code repeated: 99"));
        }
        assertNull(NetErrorInfo.registry.get(123456789));
    }

    @Test
    public void uploadsSendTheDataAsMultipartAndDownloadsLandInAFile() throws Exception {
        reply.set("{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"1\"}}");
        final AtomicReference<Onepassbind> uploaded = new AtomicReference<Onepassbind>();
        NetRequest.upload(RuntimeEnvironment.getApplication(),
                input("http://127.0.0.1:" + server.getAddress().getPort() + "/upload"),
                "PNGDATA".getBytes(StandardCharsets.UTF_8),
                new NetRequest.ResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        uploaded.set(response);
                    }
                }, null);
        waitFor(uploaded);
        assertTrue(receivedBody.get().contains("name=\"image\"; filename=\"image\""));
        assertTrue(receivedBody.get().contains("PNGDATA"));

        reply.set("file content");
        final AtomicReference<java.io.File> file = new AtomicReference<java.io.File>();
        NetRequest.download(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1:" + server.getAddress().getPort() + "/a.txt",
                new NetRequest.ResponseListener<java.io.File>() {
                    @Override
                    public void onResponse(java.io.File response) {
                        file.set(response);
                    }
                }, null);
        waitFor(file);
        assertEquals("file content", new String(java.nio.file.Files.readAllBytes(file.get().toPath()), StandardCharsets.UTF_8));
    }
}
