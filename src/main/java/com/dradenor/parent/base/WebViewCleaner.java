/*
 * Tears down a HybridWebView when visited through HybridWebViewLifecycleHelper: it stops loading,
 * drops pending handler work, detaches the view from its parent, clears its clients, tag and
 * history, and finally calls release. A null view or a call off the main thread does nothing.
 */
package com.dradenor.parent.base;

import android.os.Looper;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.hybrid.HybridWebViewLifecycleHelper;

public final class WebViewCleaner implements HybridWebViewLifecycleHelper.Visitor {
    @Override
    public final void visit(HybridWebView webView) {
        // tear down only on the main thread
        if (webView != null && Looper.myLooper() == Looper.getMainLooper()) {
            try {
                try {
                    // stopLoading and clearHistory have their own catches so their failure does
                    // not skip later steps; any other exception ends the teardown early at the
                    // outer catch.
                    webView.stopLoading();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (webView.getHandler() != null) {
                    // A null token removes every pending callback and message on the view's
                    // handler.
                    webView.getHandler().removeCallbacksAndMessages(null);
                }
                ViewParent parent = webView.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.setWebChromeClient(null);
                webView.setWebViewClient(null);
                webView.setTag(null);
                try {
                    webView.clearHistory();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                webView.release();
            } catch (Exception ignore) {
            }
        }
    }

    public WebViewCleaner(android.app.Activity activity) {
        this.activity = activity;
    }

    public final android.app.Activity activity;
}
