/*
 * Starts the interview web activity from the intent made by its createIntent factory. The test
 * then reads, through Robolectric's WebView shadow, which URLs the embedded hybrid web view was
 * told to load, both at start and after a back press.
 */
package com.baidu.homework.activity.live.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.syronix.widget.CacheHybridWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The interview page loads its url and hands a back press to the page's onBack instead of closing. */
@RunWith(RobolectricTestRunner.class)
public class LiveInterviewWebActivityTest {

    @Test
    public void loadsTheUrlAndBackGoesToThePage() {
        Intent intent = LiveInterviewWebActivity.createIntent(RuntimeEnvironment.getApplication(), "https://live.example/interview");
        ActivityController<LiveInterviewWebActivity> controller = Robolectric.buildActivity(LiveInterviewWebActivity.class, intent).setup();
        LiveInterviewWebActivity page = controller.get();
        // The hybrid view is found by walking the decor view tree, and getSystemWebView yields the
        // platform WebView whose shadow records the last loaded URL.
        android.webkit.WebView webView = find(page.getWindow().getDecorView()).getSystemWebView();
        assertEquals("https://live.example/interview", shadowOf(webView).getLastLoadedUrl());

        page.onBackPressed();
        assertFalse(page.isFinishing());
        // The back press loads a script that calls window.onBack only when the page defines it.
        // The activity is expected to stay open rather than finish.
        assertEquals("javascript:if(window&&window.onBack){window.onBack()}void(0);", shadowOf(webView).getLastLoadedUrl());
    }

    /**
     * This is a depth-first search that returns the first CacheHybridWebView in child order, or
     * null when the tree holds none. A null result makes the caller's getSystemWebView call throw.
     */
    private static CacheHybridWebView find(View view) {
        if (view instanceof CacheHybridWebView) {
            return (CacheHybridWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CacheHybridWebView found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
