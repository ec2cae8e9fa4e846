/*
 * Preloads web pages into cache one after another in a hidden web view, in response to a start
 * intent. onStart collects a single URL and a URL list from the intent extras and passes them to
 * preloadUrls, which queues them and starts a load only if no chain is already running. Each page
 * finish or load error triggers gotoNext, which loads the next queued URL. Once the queue is
 * empty, release tears down the view and resets firstLoadPending, so the next intent starts a new
 * chain.
 */
package com.syronix.cache;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.cache.strategy.CacheStrategy;
import com.syronix.common.web.WebView;
import com.syronix.debug.DebugLog;
import com.syronix.url.UrlHelper;
import com.syronix.widget.CacheHybridWebView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

public class WebPreloadService extends Service {
    /**
     * URLs waiting to be preloaded, kept in arrival order; preloadUrls and gotoNext take them off
     * the front with poll.
     */
    private Queue<String> urlQueue = new LinkedList<>();
    private CacheHybridWebView cacheWebView;
    /**
     * True while no load chain is running; while it is false, later intents only add to the queue,
     * and the running chain's callbacks reach the new entries.
     */
    private boolean firstLoadPending = true;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Intents carrying any other action, or a null intent, are ignored.
        if (intent != null && "com.baidu.homework.livecommon.cache.action.WebPreloadService".equals(intent.getAction())) {
            String inUrl = intent.getStringExtra("input_url");
            ArrayList<String> inUrlGroup = (ArrayList<String>) intent.getSerializableExtra("input_url_group");
            // The single URL comes first, then the group, so url A with group [B, C] gives the
            // order [A, B, C].
            ArrayList<String> inputUrlList = new ArrayList<>();
            if (!TextUtils.isEmpty(inUrl)) {
                inputUrlList.add(inUrl);
            }
            if (inUrlGroup != null && inUrlGroup.size() > 0) {
                inputUrlList.addAll(inUrlGroup);
            }
            preloadUrls(inputUrlList);
        }
    }

    private void preloadUrls(ArrayList<String> inputUrlList) {
        DebugLog.log("WebPreloadService.handleActionPreload url = [" + inputUrlList + "]");
        if (inputUrlList != null && inputUrlList.size() > 0) {
            int size = inputUrlList.size();
            for (int i = 0; i < size; i++) {
                urlQueue.offer(inputUrlList.get(i));
            }
        }
        ensureWebView();
        // Only the first batch starts a load here; after that, gotoNext drives the chain from the
        // page callbacks.
        if (firstLoadPending) {
            cacheWebView.loadUrl(UrlHelper.processUrl(urlQueue.poll()));
            firstLoadPending = false;
        }
    }

    private void ensureWebView() {
        if (cacheWebView == null) {
            cacheWebView = new CacheHybridWebView(getApplication()); // application context
            // Marks the view as a cache-only loader and turns off the settings feature before any
            // page is loaded.
            cacheWebView.isCache = true;
            cacheWebView.getSettings().setFeatureEnabled(false);
            cacheWebView.setCacheStrategy(CacheStrategy.FORCE); // 预加载用 cache
            cacheWebView.setPageStatusListener(new HybridWebView.PageStatusListener() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    // Passes the event to the listener's default handling before moving on.
                    super.onPageFinished(view, url);
                    DebugLog.log("WebPreloadService.onPageFinished");
                    // 加载下一个
                    gotoNext("page finished");
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    DebugLog.log("WebPreloadService.onReceivedError errorCode=[" + errorCode + "] description=[" + description + "] failingUrl=[" + failingUrl + "]");
                    // 出错，加载下一个
                    gotoNext("receive error");
                }
            });
        }
    }

    private void gotoNext(String from) {
        DebugLog.log("WebPreloadService.gotoNext from=[" + from + "]");
        // The chain ends only when the queue is empty, which releases the web view.
        if (!urlQueue.isEmpty()) {
            DebugLog.log("WebPreloadService.cacheNext url=[" + urlQueue.element() + "]");
            ensureWebView();
            cacheWebView.loadUrl(UrlHelper.processUrl(urlQueue.poll()));
        } else {
            release();
        }
    }

    public void release() {
        DebugLog.log("WebPreloadService.release");
        if (cacheWebView != null) {
            cacheWebView.release();
            cacheWebView = null;
        }
        // Re-arms preloadUrls so that the next batch starts its own first load.
        firstLoadPending = true;
        if (urlQueue != null && !urlQueue.isEmpty()) {
            urlQueue.clear();
            urlQueue = null;
        }
    }
}
