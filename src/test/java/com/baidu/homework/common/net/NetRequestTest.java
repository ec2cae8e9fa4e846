/*
 * Before each test, a fresh loopback server starts, NetRequest is set up with an X-App header and
 * Boolean.FALSE as its last argument, and the static token is cleared. Requests are built by input
 * with the Onepassbind model and method code 1, then sent asynchronously. Listeners store results
 * in AtomicReferences, and waitFor pumps the main looper until a result appears. The tests cover a
 * successful request, a server errNo, transport and parse failures, the NetErrorInfo registry, a
 * multipart upload and a file download.
 */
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
import testsupport.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** The API request path: Volley to a loopback server, reply envelope to model or NetError. */
@RunWith(RobolectricTestRunner.class)
public class NetRequestTest {

    private LoopbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        Application app = RuntimeEnvironment.getApplication();
        NetRequest.setup(app, Collections.singletonMap("X-App", "parent"), Boolean.FALSE);
        // The token is static, so it is reset here; otherwise a value set by one test would carry
        // into later ones.
        NetRequest.token = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private UrlParamsInput input(String url) {
        UrlParamsInput input = new UrlParamsInput();
        input.__url = url;
        input.__aClass = Onepassbind.class;
        input.__method = 1;
        return input;
    }

    /**
     * Polls up to 500 times with a 10 ms sleep, about five seconds in all. Each round idles the
     * main looper so callbacks posted there can run. On timeout it returns quietly and leaves the
     * following assertion to fail.
     */
    private void waitFor(AtomicReference<?> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postsTheInputAndHandsTheReplyDataToTheListener() throws Exception {
        server.reply = "{\"errNo\":0,\"errstr\":\"success\",\"data\":{\"phone\":\"138****0000\"}}";
        NetRequest.token = "tk";
        final AtomicReference<Onepassbind> result = new AtomicReference<Onepassbind>();
        NetRequest.request(RuntimeEnvironment.getApplication(),
                input(server.url() + "/session/user/onepassbind"),
                new NetRequest.ResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        result.set(response);
                    }
                }, null);
        waitFor(result);
        assertNotNull(result.get());
        assertEquals("138****0000", result.get().phone);
        // The input carries no parameters of its own, so the token is the whole expected body.
        assertEquals("token=tk", server.lastBody());
        // headers.get(0) holds the headers of the first request the server saw. The X-App value
        // comes from the map passed to setup.
        assertEquals("parent", server.headers.get(0).getFirst("X-App"));
    }

    @Test
    public void anErrNoOfTheServerComesBackAsNetErrorWithItsCodeAndText() throws Exception {
        server.reply = "{\"errNo\":777001,\"errstr\":\"quota used up\",\"data\":{}}";
        final AtomicReference<NetError> error = new AtomicReference<NetError>();
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input(server.url() + "/x"),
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
        // The reply's errNo 777001 and errstr are expected to come back as the code and text of
        // the NetError, and onResponse is never called.
        assertEquals(777001, error.get().getErrorCode().code);
        assertEquals("quota used up", error.get().getErrorCode().errorInfo);
    }

    @Test
    public void transportAndParseFailuresComeBackAsClientError() throws Exception {
        server.reply = "not json";
        final AtomicReference<NetError> error = new AtomicReference<NetError>();
        NetRequest.ErrorListener listener = new NetRequest.ErrorListener() {
            @Override
            public void onErrorResponse(NetError e) {
                error.set(e);
            }
        };
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input(server.url() + "/x"), null, listener);
        waitFor(error);
        // A body that is not JSON is expected to map to the registered ERROR_1 instance, compared
        // by identity.
        assertSame(NetErrorInfo.ERROR_1, error.get().getErrorCode());

        error.set(null);
        String closed = server.url();
        // Stopping the server before the second request turns that request into a connection
        // failure, which is expected to map to ERROR_1 as well.
        server.stop();
        NetRequest.post(RuntimeEnvironment.getApplication(),
                input(closed + "/x"), null, listener);
        waitFor(error);
        assertSame(NetErrorInfo.ERROR_1, error.get().getErrorCode());
    }

    @Test
    public void errorCodesAreRegisteredOnceAndOverridableOnesTakeTheServerText() {
        // Code 1 takes the server text: obtainWithInfo returns the registered ERROR_1 and replaces
        // its errorInfo with the given text. The change stays on the shared instance.
        assertSame(NetErrorInfo.ERROR_1, NetErrorInfo.obtainWithInfo(1, "server says"));
        assertEquals("server says", NetErrorInfo.ERROR_1.errorInfo);
        String before = NetErrorInfo.ERROR_2.errorInfo;
        // Code 2 keeps its own errorInfo, and the given text goes into detailInfo instead.
        assertSame(NetErrorInfo.ERROR_2, NetErrorInfo.obtainWithInfo(2, "ignored"));
        assertEquals(before, NetErrorInfo.ERROR_2.errorInfo);
        assertEquals("ignored", NetErrorInfo.ERROR_2.detailInfo);
        assertSame(NetErrorInfo.ERROR_99, NetErrorInfo.obtain(99, "other", false));
        // Constructing a second NetErrorInfo with a code already in the registry is expected to
        // throw, with a message that begins with Error code repeated: and the code.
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
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"1\"}}";
        final AtomicReference<Onepassbind> uploaded = new AtomicReference<Onepassbind>();
        NetRequest.upload(RuntimeEnvironment.getApplication(),
                input(server.url() + "/upload"),
                "PNGDATA".getBytes(StandardCharsets.UTF_8),
                new NetRequest.ResponseListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        uploaded.set(response);
                    }
                }, null);
        waitFor(uploaded);
        // The upload body is multipart, with the bytes sent in a part named image whose file name
        // is also image.
        assertTrue(server.lastBody().contains("name=\"image\"; filename=\"image\""));
        assertTrue(server.lastBody().contains("PNGDATA"));

        server.reply = "file content";
        final AtomicReference<java.io.File> file = new AtomicReference<java.io.File>();
        NetRequest.download(RuntimeEnvironment.getApplication(),
                server.url() + "/a.txt",
                new NetRequest.ResponseListener<java.io.File>() {
                    @Override
                    public void onResponse(java.io.File response) {
                        file.set(response);
                    }
                }, null);
        waitFor(file);
        // The download reply body is written to a file, and the listener receives that file.
        assertEquals("file content", new String(java.nio.file.Files.readAllBytes(file.get().toPath()), StandardCharsets.UTF_8));
    }
}
