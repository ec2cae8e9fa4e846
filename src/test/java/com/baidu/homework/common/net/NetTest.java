/*
 * Starts a loopback server for each test, with every reply carrying Cache-Control max-age=60.
 * Afterwards it restores the static NetGateway.host, because one test points the host at the
 * server. Requests go through Net, the short-named classes and NetRequest's download. Results are
 * collected in CopyOnWriteArrayList instances, and waitFor pumps the main looper until a list
 * reaches a given size. The tests cover multi-file uploads, cached replies, server errors,
 * model-built inputs, downloads with cancel, and error texts.
 */
package com.baidu.homework.common.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.baidu.homework.common.net.model.v1.Onepassbind;
import testsupport.LoopbackServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Net (and its short names c/d): multi-file posts, the reply cache, server errors, error texts. */
@RunWith(RobolectricTestRunner.class)
public class NetTest {

    private LoopbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        // Every reply carries this header, which gives it a 60 second lifetime for any HTTP cache
        // on the request path.
        server.replyHeaders.put("Cache-Control", "max-age=60");
        NetRequest.setup(RuntimeEnvironment.getApplication(), Collections.<String, String>emptyMap(), Boolean.FALSE);
    }

    /**
     * The host is captured when the test instance is built, before any test changes it, so
     * stopServer can put the static value back.
     */
    private final String gatewayHost = com.baidu.homework.base.NetGateway.host;

    @After
    public void stopServer() {
        com.baidu.homework.base.NetGateway.host = gatewayHost;
        server.stop();
    }

    private UrlParamsInput input(String path) {
        UrlParamsInput input = new UrlParamsInput();
        input.__url = server.url() + path;
        input.__aClass = Onepassbind.class;
        input.__method = 1;
        return input;
    }

    /**
     * Waits for at most 500 rounds of 10 ms, roughly five seconds, idling the main looper each
     * round; afterwards the test's assertions decide the outcome.
     */
    private void waitFor(List<?> results, int count) throws InterruptedException {
        for (int i = 0; i < 500 && results.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void postFilesSendsEachFileAsTheFieldOfItsName() throws Exception {
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"1\"}}";
        File first = File.createTempFile("first", ".jpg");
        File second = File.createTempFile("second", ".jpg");
        Files.write(first.toPath(), "FIRSTIMAGE".getBytes(StandardCharsets.UTF_8));
        Files.write(second.toPath(), "SECONDIMAGE".getBytes(StandardCharsets.UTF_8));
        final List<Onepassbind> replies = new CopyOnWriteArrayList<Onepassbind>();
        Net.postFiles(RuntimeEnvironment.getApplication(), input("/upload"), Arrays.asList("image", "image2"),
                Arrays.asList(first, second), new Net.SuccessListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        replies.add(response);
                    }
                }, null);
        waitFor(replies, 1);
        String body = server.lastBody();
        // The three index checks fix the part order: each file's content follows its field name,
        // and the files appear in list order. The names list and the files list are therefore
        // paired by position.
        assertTrue(body.indexOf("name=\"image\"") < body.indexOf("FIRSTIMAGE"));
        assertTrue(body.indexOf("FIRSTIMAGE") < body.indexOf("name=\"image2\""));
        assertTrue(body.indexOf("name=\"image2\"") < body.indexOf("SECONDIMAGE"));
    }

    @Test
    public void anInputAskingForTheCacheGetsTheLastReplyBeforeTheNetworkOne() throws Exception {
        final List<String> events = new CopyOnWriteArrayList<String>();
        Net.SuccessListener<Onepassbind> listener = new Net.SuccessListener<Onepassbind>() {
            @Override
            public void onCacheResponse(Onepassbind response) {
                events.add("cache " + response.phone);
            }

            @Override
            public void onResponse(Onepassbind response) {
                events.add("net " + response.phone);
            }
        };
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"first\"}}";
        Net.request(RuntimeEnvironment.getApplication(), input("/cached").setNeedCache(true), listener, null);
        waitFor(events, 1);
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"second\"}}";
        Net.request(RuntimeEnvironment.getApplication(), input("/cached").setNeedCache(true), listener, null);
        waitFor(events, 3);
        // The first request has no stored reply, so only its network answer arrives. The second
        // request first gets the stored reply and then its own network answer. That makes three
        // events in this order, and the second waitFor counts to 3 across both requests.
        assertEquals(Arrays.asList("net first", "cache first", "net second"), events);
    }

    @Test
    public void theShortNamesHandTheServerErrorOnAsD() throws Exception {
        server.reply = "{\"errNo\":777002,\"errstr\":\"not allowed\",\"data\":{}}";
        final List<d> errors = new CopyOnWriteArrayList<d>();
        c.a(RuntimeEnvironment.getApplication(), input("/x"), new c.c_2<Onepassbind>() {
            @Override
            public void onResponse(Onepassbind response) {
                throw new AssertionError("no data expected");
            }
        }, new c.b_2() {
            @Override
            public void onErrorResponse(d error) {
                errors.add(error);
            }
        });
        waitFor(errors, 1);
        // The test expects errNo 777002 as the code, and errstr not allowed as the message, on the
        // error handed to the listener.
        assertEquals(777002, errors.get(0).getErrorCode().code);
        assertEquals("not allowed", errors.get(0).getMessage());
    }

    @Test
    public void aModelGoesToItsPathOnTheHostOfItsServerWithItsParameters() throws Exception {
        // Pointing the static host at the loopback server routes the model-built input there. The
        // test expects the path /session/user/onepassbind and the jToken parameter to come from
        // the model's buildInput.
        com.baidu.homework.base.NetGateway.host = server.url();
        server.reply = "{\"errNo\":0,\"errstr\":\"\",\"data\":{\"phone\":\"139\"}}";
        final List<Onepassbind> replies = new CopyOnWriteArrayList<Onepassbind>();
        Net.post(RuntimeEnvironment.getApplication(), Onepassbind.Input.buildInput("jt", "app1"),
                new Net.SuccessListener<Onepassbind>() {
                    @Override
                    public void onResponse(Onepassbind response) {
                        replies.add(response);
                    }
                }, null);
        waitFor(replies, 1);
        assertEquals("139", replies.get(0).phone);
        assertEquals("/session/user/onepassbind", server.lastPath());
        assertTrue(server.lastBody().contains("jToken=jt"));
    }

    @Test
    public void aFileDownloadReportsProgressAndTheFileAndACancelledOneOnlyTheCancel() throws Exception {
        server.reply = "file body";
        File target = new File(RuntimeEnvironment.getApplication().getCacheDir(), "dl/file.txt");
        final List<String> events = new CopyOnWriteArrayList<String>();
        com.android.volley.l_2.a_2<File> listener = new com.android.volley.l_2.a_2<File>() {
            @Override
            public void onResponse(File response) {
                events.add("file " + response.getName());
            }

            @Override
            public void onProgress(long current, long max) {
                events.add("progress " + current + "/" + max);
            }

            @Override
            public void onCancel() {
                events.add("cancel");
            }
        };
        // download writes to the given path and returns a request object whose status field is
        // checked once the callbacks have run.
        download.DownloadManager2.DownloadRequest done = NetRequest.getInstance().download(target.getPath(),
                server.url() + "/f", listener);
        waitFor(events, 2);
        // The body is 9 bytes long, so the one progress report reads 9/9 and comes before the file
        // callback. That callback gets the target file, named file.txt.
        assertEquals(Arrays.asList("progress 9/9", "file file.txt"), events);
        assertEquals("file body", new String(Files.readAllBytes(target.toPath()), StandardCharsets.UTF_8));
        assertEquals(download.DownloadManager2.STATUS_DONE, done.status);
        // getCachedFile is expected to give a file named copy.txt that holds the same body as the
        // URL's download.
        File cached = NetRequest.getCachedFile(server.url() + "/f", "copy.txt");
        assertEquals("file body", new String(Files.readAllBytes(cached.toPath()), StandardCharsets.UTF_8));

        events.clear();
        download.DownloadManager2.DownloadRequest cancelled = NetRequest.getInstance().download(target.getPath(),
                server.url() + "/f", listener);
        // Cancelling right after the start is expected to produce only the cancel callback and
        // STATUS_CANCELLED, with no progress or file events.
        cancelled.cancel();
        waitFor(events, 3);
        assertEquals(Collections.singletonList("cancel"), events);
        assertEquals(download.DownloadManager2.STATUS_CANCELLED, cancelled.status);
    }

    @Test
    public void errorCodesTakeTheirTextsFromTheNumberedStrings() {
        // When the text is null, code 19006 is expected to take Error 19006 as its errorInfo.
        assertEquals("Error 19006", NetErrorInfo.obtainWithInfo(19006, null).errorInfo);
    }
}
