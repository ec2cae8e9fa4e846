package com.syronix.common.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.baidu.homework.common.ui.widget.HybridWebView;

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
        shadowOf(engine).getWebViewClient().onPageFinished(engine, "https://example.com/page");
        assertEquals(2, seen.size());
        assertSame(webView, seen.get(0));
        assertEquals("https://example.com/page", seen.get(1));
    }

    @Test
    public void theEnginesScrollReachesTheScrollListenerAndLoadsGoToTheEngine() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HybridWebView webView = new HybridWebView(activity);
        final int[] scrolled = new int[1];
        webView.setScrollChangeListener(new HybridWebView.ScrollChangeListener() {
            @Override
            public void onScrollChanged(android.view.View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                scrolled[0] = scrollY;
            }
        });
        webView.getSystemWebView().scrollTo(0, 120);
        assertEquals(120, scrolled[0]);
        webView.loadUrl("https://example.com/a");
        assertEquals("https://example.com/a", shadowOf(webView.getSystemWebView()).getLastLoadedUrl());
    }
}
