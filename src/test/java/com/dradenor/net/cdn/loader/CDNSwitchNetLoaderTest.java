package com.dradenor.net.cdn.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradenor.net.cdn.bean.CDNBackHostRules;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules request goes through the OkHttp fork's client to a server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class CDNSwitchNetLoaderTest {
    private HttpServer server;
    private final AtomicReference<String> sentVersion = new AtomicReference<>();
    private volatile int status;
    private volatile String body;
    private volatile String replyVersion;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/rules", exchange -> {
            sentVersion.set(exchange.getRequestHeaders().getFirst("X-Cdn-Version"));
            if (replyVersion != null) {
                exchange.getResponseHeaders().add("X-Cdn-Version", replyVersion);
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, status == 304 ? -1 : bytes.length);
            if (status != 304) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
            exchange.close();
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private CDNBackHostRules load(String cdnVersion) throws InterruptedException {
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/rules";
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        new CDNSwitchNetLoader(url, cdnVersion).load(rules -> results.add(rules == null ? "none" : rules));
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result instanceof CDNBackHostRules ? (CDNBackHostRules) result : null;
    }

    @Test
    public void newRulesCarryTheServersVersionAndHosts() throws Exception {
        status = 200;
        replyVersion = "v2";
        body = "{\"errNo\":0,\"data\":{\"img.example\":[\"a.example\",\"b.example\"]}}";
        CDNBackHostRules rules = load("v1");
        assertEquals("v1", sentVersion.get());
        assertEquals("v2", rules.getVersion());
        assertEquals(Arrays.asList("a.example", "b.example"), rules.getRulesMap().get("img.example"));
    }

    @Test
    public void notModifiedOnlyRenewsTheTimeAndBadRepliesGiveNothing() throws Exception {
        status = 304;
        body = "";
        assertTrue(load("v1").isJustUpdateTime());

        status = 200;
        replyVersion = null; // a reply without its version is refused
        body = "{\"errNo\":0,\"data\":{}}";
        assertNull(load(""));
        assertNull(sentVersion.get());

        status = 500;
        replyVersion = "v3";
        body = "{\"errNo\":0,\"data\":{}}";
        assertNull(load("v1"));
    }
}
