/*
 * Drives the container's page-status handling by calling the engine's WebViewClient directly,
 * obtained through its Robolectric shadow, so no page is loaded. A first load that errors puts the
 * container into its error state. It hides the loading cover and the web view and shows the retry
 * cover. A second, clean load clears the error and shows the web view again. The listener
 * registered on the container records every callback, which checks that each one is passed on in
 * order.
 */
package com.dradenor.parent.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebViewClient;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.dradenor.parent.R;
import com.syronix.common.web.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** A page in the error-tip container: loading cover while it loads, the retry cover when it fails, the page when it loads. */
@RunWith(RobolectricTestRunner.class)
public class ErrorTipHybridWebViewTest {

    @Test
    public void aFailedLoadShowsRetryAndTheNextLoadShowsThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ErrorTipHybridWebView container = new ErrorTipHybridWebView(activity);
        final List<String> events = new ArrayList<String>();
        container.setPageStatusListener(new HybridWebView.PageStatusCallback() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                events.add("started");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                events.add("finished");
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                events.add("error");
            }
        });
        // getSystemWebView gives the platform WebView under the wrapper; its shadow holds the
        // client the container installed.
        android.webkit.WebView engine = container.getWebView().getSystemWebView();
        WebViewClient client = shadowOf(engine).getWebViewClient();
        View loading = container.findViewById(R.id.widget_error_tip_loading);
        View retry = container.findViewById(R.id.widget_error_tip_load_fail);

        // The loading cover shows as soon as a page starts.
        client.onPageStarted(engine, "https://example.org/a", null);
        assertEquals(View.VISIBLE, loading.getVisibility());
        // -2 is WebViewClient.ERROR_HOST_LOOKUP; the finish that follows is what completes the
        // failed load.
        client.onReceivedError(engine, -2, "host lookup", "https://example.org/a");
        client.onPageFinished(engine, "https://example.org/a");
        assertTrue(container.isLoadError());
        // The page counts as completed even though it failed.
        assertTrue(container.pageLoadCompleted());
        assertEquals(View.GONE, loading.getVisibility());
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(View.GONE, container.getWebView().getVisibility());

        // The same url again, this time with no error in between.
        client.onPageStarted(engine, "https://example.org/a", null);
        client.onPageFinished(engine, "https://example.org/a");
        assertFalse(container.isLoadError());
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, container.getWebView().getVisibility());
        // The listener hears every callback once, in the order the client received them.
        assertEquals("[started, error, finished, started, finished]", events.toString());
    }
}
