/*
 * Rebuilds a ZybWebActivity's web view after its render process crashes, while the page's retry
 * count lasts. A rebuild marks the session not ready, decrements the count, releases the old view,
 * and has the activity clear and re-create its web view.
 */
package com.dradenor.parent.activity.web;

import app.uri.HybridParams;
import app.webchrome.RenderProcessGoneInfo;
import app.prefs.GuideViewHelper;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebView;

public final class WebRenderRetryListener implements HybridWebView.RenderProcessGoneListener {

    public final ZybWebActivity activity;

    public WebRenderRetryListener(ZybWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean retryRender(WebView webView, RenderProcessGoneInfo detail) {
        // The proxy is keyed on the activity and its changeQuickRedirect rather than on this
        // listener.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{webView, detail}, this.activity, ZybWebActivity.changeQuickRedirect, false, 26558, new Class[]{WebView.class, RenderProcessGoneInfo.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (detail.didCrash()) {
            HybridParams params = this.activity.hybridParams;
            // A missing hybridParams or a count of zero or less returns false, so the loss is not
            // handled here.
            if (params == null || ((WebUrlConfig) params).mRetryRenderCount <= 0) {
                return false;
            }
            // When this second proxy reports handling, the rebuild is skipped but the loss still
            // counts as handled.
            if (PatchProxy.proxy(new Object[]{webView}, this.activity, ZybWebActivity.changeQuickRedirect, false, 26531, new Class[]{WebView.class}, Void.TYPE).isSupported) {
                return true;
            }
            if (this.activity.session != null) {
                this.activity.session.setPageReady(false);
            }
            ((WebUrlConfig) this.activity.hybridParams).mRetryRenderCount--;
            // The old view is released before clearWebView and initWebView build a new one.
            GuideViewHelper.release(webView);
            this.activity.clearWebView();
            this.activity.initWebView();
            return true;
        }
        // A render loss without a crash is never handled here.
        return false;
    }
}
