/*
 * Declares chained registration of layout-change, page-status and URL-load listeners on a
 * CacheHybridWebView. Each method returns a registrar so further calls can follow.
 */
package webview;

import android.view.View;

import com.syronix.widget.CacheHybridWebView;

import page.PageStatusListener;

public interface WebViewListenerRegistrar {
    WebViewListenerRegistrar addLayoutChangeListener(CacheHybridWebView cacheHybridWebView, View.OnLayoutChangeListener listener);

    WebViewListenerRegistrar setPageStatusListener(CacheHybridWebView cacheHybridWebView, PageStatusListener listener);

    WebViewListenerRegistrar setUrlLoadListener(CacheHybridWebView cacheHybridWebView, CacheHybridWebView.UrlLoadListener listener);
}
