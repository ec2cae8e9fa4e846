package com.dradenor.nlog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.baidu.homework.base.NetGateway;
import com.dradenor.nlog.core.NLog;
import com.dradenor.nlog.core.NStorage;
import com.dradenor.nlog.statistics.AppStartListener;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/** The tracking job: a fired app start is logged by its listener, stored and posted to the log server. */
@RunWith(RobolectricTestRunner.class)
public class NLogTest {

    private HttpServer server;
    private final List<String> posts = new CopyOnWriteArrayList<String>();
    private final AtomicInteger status = new AtomicInteger(500);

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Test
    public void loggedHitReachesTheUploadAndARefusedBatchIsSentAgain() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            posts.add(exchange.getRequestURI() + "\n" + body.toString("UTF-8"));
            exchange.sendResponseHeaders(status.get(), -1);
            exchange.close();
        });
        server.start();
        NetGateway.host = "http://127.0.0.1:" + server.getAddress().getPort();

        NLog.init(RuntimeEnvironment.getApplication());
        NLog.on("appStart", new AppStartListener());
        NLog.fire("appStart", null);
        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();

        assertEquals(1, posts.size());
        String post = posts.get(0);
        assertTrue(post, post.startsWith("/nlogtj/zuoye?tn=zuoye&pkg="));
        assertTrue(post, post.contains("\nht=appview&t="));
        assertTrue(post, post.contains("&act=start&name=appStart&NStatType=1"));

        status.set(200);
        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();
        assertEquals(2, posts.size());
        assertEquals(post, posts.get(1));

        NStorage.startSendTime(true);
        shadowOf(NStorage.getStorageHandler().getLooper()).idle();
        assertEquals(2, posts.size());
    }
}
