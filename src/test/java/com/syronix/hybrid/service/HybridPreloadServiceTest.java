/*
 * Runs HybridPreloadService against a LoopbackServer that replies with a fixed script. Each
 * preload calls the service's static start method, builds the recorded intent into a Robolectric
 * service, and pumps the main looper until the DOWNLOAD_FINISHED local broadcast count reaches a
 * target. The tests then check how many requests the server saw, whether ResourceCache holds the
 * url, what HybridModuleStoreUtils recorded, and that HybridWebViewSdk serves the cached bytes. If
 * the item's hash does not match the body, neither the cache nor the module store gets an entry.
 */
package com.syronix.hybrid.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.baidu.android.common.security.MD5Util;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.CacheExtensionConfig;
import com.syronix.cache.ResourceCache;
import com.syronix.common.web.WebResponse;
import com.syronix.hybrid.HybridWebViewSdk;
import com.syronix.hybrid.util.HybridModuleStoreUtils;
import com.syronix.router.RouterModel;
import testsupport.LoopbackServer;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The preload service fetches a module's resource from the server once; the web container then serves it from the
 * cache, and a later preload finds it there.
 */
@RunWith(RobolectricTestRunner.class)
public class HybridPreloadServiceTest {
    /**
     * The body the server returns. module(url) takes the item's hash from these same bytes, so the
     * downloaded body matches it.
     */
    private static final byte[] SCRIPT = "console.log('home')".getBytes(StandardCharsets.UTF_8);

    private LoopbackServer server;
    /**
     * Counts finish broadcasts over the whole test, so the second preload in one test waits for a
     * total of 2, not 1.
     */
    private final AtomicInteger finished = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = new LoopbackServer();
        server.reply = new String(SCRIPT, StandardCharsets.UTF_8);
        // The receiver only counts; it ignores the intent's extras.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                finished.incrementAndGet();
            }
        }, new IntentFilter("zyb.intent.action.DOWNLOAD_FINISHED"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private RouterModel.Module module(String url) {
        // Uses the hash MD5Util.toMd5 gives for SCRIPT, so the item's hash agrees with what the
        // server sends.
        return module(url, MD5Util.toMd5(SCRIPT, true));
    }

    /**
     * One compressed item for the "android" platform, inside module "home" at hash "h1". Those two
     * names are what the module store is checked for later.
     */
    private RouterModel.Module module(String url, String hash) {
        RouterModel.CompressedItem item = new RouterModel.CompressedItem();
        item.url = url;
        item.hash = hash;
        item.platforms = Collections.singletonList("android");
        RouterModel.Module module = new RouterModel.Module();
        module.module = "home";
        module.hash = "h1";
        module.compressedList = new LinkedList<>(Arrays.asList(item));
        return module;
    }

    private void preload(String url, int finishCount) throws InterruptedException {
        preload(module(url), finishCount);
    }

    private void preload(RouterModel.Module module, int finishCount) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // Under Robolectric the started service is recorded, not run. So the intent is taken from
        // the shadow application and the service is driven by hand.
        HybridPreloadService.startPreloadService(Collections.singletonList(module));
        Intent started = shadowOf(app).getNextStartedService();
        // create() and then startCommand with flags 0 and start id 1 run the service's start
        // handling with that intent.
        ServiceController<HybridPreloadService> controller = Robolectric.buildService(HybridPreloadService.class, started).create().startCommand(0, 1);
        // Polls for up to 500 rounds of 10 ms, about 5 seconds. Each round idles the main looper
        // so work posted back from the download runs.
        for (int i = 0; i < 500 && finished.get() < finishCount; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails here if the broadcast count did not reach finishCount within the wait.
        assertEquals(finishCount, finished.get());
        controller.destroy();
    }

    private static byte[] readAll(InputStream in) throws Exception {
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at the end of the stream; the > 0 test also stops on a zero-byte
            // read.
            for (int n; (n = input.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void fetchesOnceThenFindsTheResourceInTheCache() throws Exception {
        String url = server.url() + "/static/home/app.js?v=1";

        preload(url, 1);
        assertEquals(1, server.requests.size());
        // The url is looked up under the key a default CacheExtensionConfig derives from it.
        assertTrue(ResourceCache.getInstance().isCached(url, new CacheExtensionConfig().getCacheKey(url), "utf-8"));
        JSONArray modules = HybridModuleStoreUtils.get();
        assertEquals(1, modules.length());
        assertEquals("home", modules.getJSONObject(0).getString("module"));
        assertEquals("h1", modules.getJSONObject(0).getString("hash"));
        // The web view's request interception answers from the cache with SCRIPT's exact bytes.
        WebResponse served = HybridWebViewSdk.shouldInterceptRequest(new HybridWebView(RuntimeEnvironment.getApplication()), url);
        assertArrayEquals(SCRIPT, readAll(served.getData()));

        preload(url, 2);
        // The second preload finished, since the count reached 2, yet the server still saw only
        // one request. So the cached copy was used.
        assertEquals(1, server.requests.size());
    }

    @Test
    public void aResourceWhoseHashDiffersIsNotCachedNorItsModuleRecorded() throws Exception {
        String url = server.url() + "/static/home/app.js?v=2";

        // A 32-hex-digit hash that is not SCRIPT's.
        preload(module(url, "0123456789abcdef0123456789abcdef"), 1);
        // The resource is still fetched and the finish broadcast still counted; only the hash
        // check fails.
        assertEquals(1, server.requests.size());
        assertFalse(ResourceCache.getInstance().isCached(url, new CacheExtensionConfig().getCacheKey(url), "utf-8"));
        assertEquals(0, HybridModuleStoreUtils.get().length());
    }

    @Test
    public void theLastModuleRemovedLeavesTheIndex() {
        // Recording one module and then removing it leaves get() returning an empty array.
        HybridModuleStoreUtils.put("home", "h1");
        HybridModuleStoreUtils.remove("home");
        assertEquals(0, HybridModuleStoreUtils.get().length());
    }
}
