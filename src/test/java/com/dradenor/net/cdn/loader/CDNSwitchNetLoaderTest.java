/*
 * Runs CDNSwitchNetLoader against a local LoopbackServer whose status, reply headers and body each
 * test sets before loading. Each load sends the caller's known CDN version in the X-Cdn-Version
 * header. Its callback then gets one of three things: new rules, rules that only renew their time,
 * or null. The server records every request's headers in order.
 */
package com.dradenor.net.cdn.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dradenor.net.cdn.bean.CDNBackHostRules;
import testsupport.LoopbackServer;

import java.util.Arrays;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules request goes through the OkHttp fork's client to a server on the loopback address. */
@RunWith(RobolectricTestRunner.class)
public class CDNSwitchNetLoaderTest {
    private LoopbackServer server;

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Starts one load and waits up to ten seconds for its callback. A null result is queued as the
     * marker "none" because LinkedBlockingQueue refuses null elements. So a null result comes back
     * here as null, while a callback that never comes fails the test.
     */
    private CDNBackHostRules load(String cdnVersion) throws InterruptedException {
        String url = server.url() + "/rules";
        BlockingQueue<Object> results = new LinkedBlockingQueue<>();
        new CDNSwitchNetLoader(url, cdnVersion).load(rules -> results.add(rules == null ? "none" : rules));
        Object result = results.poll(10, TimeUnit.SECONDS);
        assertTrue("no answer", result != null);
        return result instanceof CDNBackHostRules ? (CDNBackHostRules) result : null;
    }

    @Test
    public void newRulesCarryTheServersVersionAndHosts() throws Exception {
        server.status = 200;
        server.replyHeaders.put("X-Cdn-Version", "v2");
        server.reply = "{\"errNo\":0,\"data\":{\"img.example\":[\"a.example\",\"b.example\"]}}";
        CDNBackHostRules rules = load("v1");
        // The request carries the client's version v1, while the rules take v2 from the reply's
        // header.
        assertEquals("v1", server.headers.get(0).getFirst("X-Cdn-Version"));
        assertEquals("v2", rules.getVersion());
        assertEquals(Arrays.asList("a.example", "b.example"), rules.getRulesMap().get("img.example"));
    }

    @Test
    public void notModifiedOnlyRenewsTheTimeAndBadRepliesGiveNothing() throws Exception {
        // A 304 reply with an empty body gives rules flagged only to renew their update time.
        server.status = 304;
        server.reply = "";
        assertTrue(load("v1").isJustUpdateTime());

        server.status = 200;
        server.replyHeaders.remove("X-Cdn-Version"); // a reply without its version is refused
        server.reply = "{\"errNo\":0,\"data\":{}}";
        assertNull(load(""));
        // With an empty known version, the request goes out without the version header at all.
        assertNull(server.headers.get(server.headers.size() - 1).getFirst("X-Cdn-Version"));

        // A 500 status gives null even with a version header and a well-formed body.
        server.status = 500;
        server.replyHeaders.put("X-Cdn-Version", "v3");
        server.reply = "{\"errNo\":0,\"data\":{}}";
        assertNull(load("v1"));
    }
}
