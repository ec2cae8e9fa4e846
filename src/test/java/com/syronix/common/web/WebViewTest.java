/*
 * Drives the system web view inside the app's HybridWebView and CacheHybridWebView the way the
 * engine would, calling the WebViewClient that Robolectric shows as installed on it, and checks
 * what reaches the app's listeners. Page-finished and scroll events arrive carrying the wrapper,
 * and loads on the wrapper reach the engine. The cached view also reports load start and finish,
 * tracks whether loading completed and hands an activity result to a kept action once. Bridge
 * calls go to plugin listeners first, and only those they do not take go on to action listeners.
 */
package com.syronix.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.homework.activity.web.actions.WebAction;
import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The app's web view wraps the engine's view: its page and scroll events reach the app's listeners with the app's view. */
@RunWith(RobolectricTestRunner.class)
public class WebViewTest {

    @Test
    public void theEnginesPageEventsReachThePageStatusListenerWithTheAppsView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        final List<Object> seen = new ArrayList<Object>();
        webView.setPageStatusListener(new HybridWebView.PageStatusListener() {
            @Override
            public void onPageFinished(WebView view, String url) {
                seen.add(view);
                seen.add(url);
            }
        });
        android.webkit.WebView engine = webView.getSystemWebView();
        // Calls the client the wrapper installed on the engine, as the engine does when a page
        // finishes.
        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://example.com/page");
        assertEquals(2, seen.size());
        // The listener gets the wrapper itself, not the engine.
        assertSame(webView, seen.get(0));
        assertEquals("https://example.com/page", seen.get(1));
    }

    @Test
    public void theEnginesScrollReachesTheScrollListenerAndLoadsGoToTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        // A one-element array, so the anonymous listener can write the value the test reads.
        final int[] scrolled = new int[1];
        webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(android.view.View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrolled[0] = scrollY;
            }
        });
        // Scrolling the engine to y 120 reaches the wrapper's listener with scrollY 120.
        webView.getSystemWebView().scrollTo(0, 120);
        assertEquals(120, scrolled[0]);
        webView.loadUrl("https://example.com/a");
        // A load on the wrapper shows up as the engine's last loaded URL.
        assertEquals("https://example.com/a", shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }

    @Test
    public void aCachedPagesLoadIsReportedAndAKeptActionGetsItsActivityResultOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CacheHybridWebView webView = new CacheHybridWebView(activity);
        final List<String> events = new ArrayList<String>();
        webView.setUrlLoadListener(new CacheHybridWebView.UrlLoadListener() {
            @Override
            public void onLoadStarted(WebView view, String url) {
                events.add("started " + url);
            }

            @Override
            public void onLoadFinished(WebView view, String url) {
                events.add("finished " + url);
            }
        });
        android.webkit.WebView engine = webView.getSystemWebView();
        shadowOf(engine).getWebViewClient().onPageStarted(engine, "https://example.com/c", null);
        // Started but not finished means not complete; after onPageFinished it is complete.
        assertFalse(webView.isPageLoadCompleted());
        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://example.com/c");
        assertTrue(webView.isPageLoadCompleted());
        // One started and one finished event, in that order.
        assertEquals(2, events.size());
        assertEquals("finished https://example.com/c", events.get(1));

        final int[] results = new int[1];
        webView.putAction(new WebAction() {
            @Override
            public void onActivityResult(Activity a, HybridWebView v, int requestCode, int resultCode, Intent data) {
                results[0] += resultCode;
            }
        });
        webView.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        webView.onActivityResult(activity, 7, Activity.RESULT_OK, null);
        // RESULT_OK is -1, so the sum is -1 after one delivery and would be -2 after two; the
        // second call reaches no action.
        assertEquals(Activity.RESULT_OK, results[0]);
    }

    @Test
    public void aBridgeCallAPluginTakesNeverReachesTheActionListeners() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        final List<String> reached = new ArrayList<String>();
        webView.addPluginActionListener(new HybridWebView.PluginActionListener() {
            @Override
            public boolean handleJsCall(String action, org.json.JSONObject data, HybridWebView.JsCallback callback) {
                reached.add("plugin " + action);
                // Claims only actions starting with "imp_"; returning false lets the call go on to
                // the action listeners.
                return action.startsWith("imp_");
            }
        });
        webView.addActionListener(new HybridWebView.ActionListener() {
            @Override
            public void onAction(String action, org.json.JSONObject params, HybridWebView.ActionCallback callback) {
                reached.add("action " + action);
            }
        });
        webView.dispatchAction("{\"action\":\"imp_bindPhone\",\"data\":{}}");
        webView.dispatchAction("{\"action\":\"toast\",\"data\":{}}");
        // imp_bindPhone is taken by the plugin listener and stops there; toast is offered to it
        // first, refused, then passed to the action listener.
        assertEquals("[plugin imp_bindPhone, plugin toast, action toast]", reached.toString());
    }
}
