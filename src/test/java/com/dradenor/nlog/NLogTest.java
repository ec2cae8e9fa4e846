/*
 * Checks the log path end to end. NLog.init points uploads at a local server, and a fired appStart
 * event is written by its listener into NStorage. NStorage.startSendTime then posts the stored
 * records on its handler's looper. Because the send runs on that looper, the test idles the looper
 * after each send before it reads the server's request list.
 */
package com.dradenor.nlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.dradenor.nlog.core.NLog;
import com.dradenor.nlog.core.NStorage;
import com.dradenor.nlog.statistics.AppStartListener;
import testsupport.LoopbackServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The tracking job: a fired app start is logged by its listener, stored and posted to the log server. */
@RunWith(RobolectricTestRunner.class)
public class NLogTest {

    private LoopbackServer server;

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void loggedHitReachesTheUploadAndARefusedBatchIsSentAgain() throws Exception {
        server = new LoopbackServer();
        // The server first refuses with 500, so the batch must stay stored for a later send.
        server.status = 500;
        // The same list object as the server's, so it grows as requests arrive.
        List<String> posts = server.requests;
        // the app's start set the statistics strategy's upload address; this test's own server takes the posts
        NLog.init(RuntimeEnvironment.getApplication(), "postUrl", server.url() + "/nlogtj/zuoye");
        NLog.on("appStart", new AppStartListener());
        NLog.fire("appStart", null);
        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();

        assertEquals(1, posts.size());
        String post = posts.get(0);
        // The post is the upload path with its query, then each record on its own line.
        assertTrue(post, post.startsWith("/nlogtj/zuoye?tn=zuoye&pkg="));
        assertTrue(post, post.contains("\nht=appview&t="));
        assertTrue(post, post.contains("&act=start&name=appStart&NStatType=1"));

        // Once the server accepts, the same stored batch is posted again unchanged.
        server.status = 200;
        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();
        assertEquals(2, posts.size());
        assertEquals(post, posts.get(1));

        // A third send posts nothing, so an accepted batch has left storage.
        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();
        assertEquals(2, posts.size());
    }
}
