package com.syronix.export;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebViewSettings;

/**
 * Sets up a hybrid web view the way the app's own pages want it, before the screen adds its
 * action listener and loads the page: the view itself already carries the JS bridge, script and
 * DOM storage; this adds the page settings and the view options.
 */
public final class HybridWebViewHelper {

    /** The app's own hybrid pages: they also get the domain blocker and monitor. */
    public static final int TYPE_HYBRID = 1;

    private HybridWebViewHelper() {
    }

    /** Does nothing for a null view (a screen whose layout lacked it). */
    public static void initWebView(HybridWebView webView, int type) {
        if (webView == null) {
            return;
        }
        WebViewSettings settings = webView.getSettings();
        settings.resetTextZoom();
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        webView.setHapticFeedbackEnabled(false);
        if (type == TYPE_HYBRID) {
            webView.setDomainBlockerEnabled(true);
            webView.setDomainMonitorEnabled(true);
        }
    }
}
