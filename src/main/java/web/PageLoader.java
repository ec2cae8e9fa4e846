/*
 * Strategy for putting the content described by HybridParams into a CacheHybridWebView.
 */
package web;

import app.uri.HybridParams;

import com.syronix.widget.CacheHybridWebView;

public interface PageLoader {

    void loadContent(HybridParams hybridParams, CacheHybridWebView cacheHybridWebView);
}
