/*
 * Page-status callbacks for a LifeCycleCacheHybridWebView. When a page finishes loading, the
 * stored view is marked as loaded through ViewUtil. When a load error arrives, the stored view is
 * marked as failed. onPageStarted does nothing beyond the hot-patch check. Each callback can be
 * replaced by a Robust hot patch.
 */
package com.dradenor.parent.common.video.player;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.syronix.common.web.WebView;
import com.dradenor.parent.common.video.LifeCycleCacheHybridWebView;
import com.dradenor.parent.common.video.util.ViewUtil;

/**
 * 视频播放页 WebView 加载状态回调
 */
public final class VideoPlayerActivity$WebViewLoadListener extends HybridWebView.PageStatusAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The view that gets marked; the callbacks' webView parameter hides this field, so
     * this.webView is needed to reach it.
     */
    final LifeCycleCacheHybridWebView webView;

    VideoPlayerActivity$WebViewLoadListener(LifeCycleCacheHybridWebView webView) {
        this.webView = webView;
    }

    /**
     * Does not call super and takes no action of its own.
     */
    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        if (PatchProxy.proxy(new Object[]{webView, url, bitmap}, this, changeQuickRedirect, false, 25871, new Class[]{WebView.class, String.class, Bitmap.class}, Void.TYPE).isSupported) {
            return;
        }
    }

    @Override
    public void onPageFinished(WebView webView, String url) {
        if (PatchProxy.proxy(new Object[]{webView, url}, this, changeQuickRedirect, false, 25872, new Class[]{WebView.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The base handling runs first, and the view is marked loaded after it.
        super.onPageFinished(webView, url);
        ViewUtil.markLoaded(this.webView);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(errorCode), description, failingUrl}, this, changeQuickRedirect, false, 25873, new Class[]{WebView.class, Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onReceivedError(webView, errorCode, description, failingUrl);
        // Marks the stored view, not the callback's WebView argument, as failed.
        ViewUtil.markLoadFailed(this.webView);
    }
}
