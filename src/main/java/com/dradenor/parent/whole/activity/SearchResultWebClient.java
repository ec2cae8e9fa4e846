/*
 * Watches one result page's web view for SearchResultPagerAdapter. When the page logs the console
 * message domContentLoaded, it ends the OCR_SEARCH_TIME timing for the first page and hides that
 * page's spinner. When load progress first passes 30, it loads the page's data into the web view.
 * A tag on the web view records that the data was loaded.
 */
package com.dradenor.parent.whole.activity;

import com.dradenor.parent.whole.R;
import android.support.v4.media.TextJoiner;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.common.web.WebChromeClient;
import com.syronix.common.web.ConsoleMessage;
import com.syronix.common.web.WebView;
import com.syronix.design.spin.LoadingSpinView;
import com.dradenor.parent.whole.widget.NestedHybridWebView;
import app.stats2.KeyedStats;

public final class SearchResultWebClient extends WebChromeClient {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final SearchResultPagerAdapter adapter;
    public final NestedHybridWebView webView;
    public final int position;
    public final LoadingSpinView loadingView;

    public SearchResultWebClient(int i, LoadingSpinView loadingSpinView, SearchResultPagerAdapter searchResultPagerAdapter, NestedHybridWebView nestedHybridWebView) {
        this.adapter = searchResultPagerAdapter;
        this.webView = nestedHybridWebView;
        this.position = i;
        this.loadingView = loadingSpinView;
    }

    @Override // com.syronix.common.web.WebChromeClient
    public boolean onConsoleMessage(final ConsoleMessage message) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{message}, this, changeQuickRedirect, false, 31231, new Class[]{ConsoleMessage.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        try {
            if (message.message().equals("domContentLoaded")) {
                // Only position 0 closes the render and total timers; the total entry carries
                // PicSearchActivity.requestStartTime under logId before it is flushed.
                if (this.position == 0) {
                    KeyedStats.getInstance("OCR_SEARCH_TIME").stop("render");
                    KeyedStats.getInstance("OCR_SEARCH_TIME").stop("total").put(String.valueOf(PicSearchActivity.requestStartTime), "logId").flush();
                }
                LoadingSpinView loadingSpinView = this.loadingView;
                // The spinner is optional, and a null one is skipped.
                if (loadingSpinView != null) {
                    loadingSpinView.dismissLoading();
                }
            }
            return super.onConsoleMessage(message);
        } catch (Exception e) {
            e.printStackTrace();
            return super.onConsoleMessage(message);
        }
    }

    @Override // com.syronix.common.web.WebChromeClient
    public void onProgressChanged(WebView webView, int i) {
        if (PatchProxy.proxy(new Object[]{webView, new Integer(i)}, this, changeQuickRedirect, false, 31230, new Class[]{WebView.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        NestedHybridWebView nestedHybridWebView = this.webView;
        // An absent or false tag means data has not yet been loaded into this web view.
        Object tag = nestedHybridWebView.getTag(R.id.has_load_html_key);
        // Progress 20 does nothing, 45 loads the data and sets the tag, and a later 90 is skipped
        // because the tag is now true.
        if (i > 30 && (tag == null || !((Boolean) tag).booleanValue())) {
            // The tag is set before loading, so a progress call that arrives during loadPageData
            // does not load the data a second time.
            nestedHybridWebView.setTag(R.id.has_load_html_key, true);
            int position = this.position;
            SearchResultPagerAdapter searchResultPagerAdapter = this.adapter;
            String pageData = searchResultPagerAdapter.getPageData(position);
            SearchResultPagerAdapter.LOG.debug(TextJoiner.d(position, i, "onProgressChanged====>", "==newProgress==>", "====url===>") + webView.getUrl() + "---data--->" + pageData);
            searchResultPagerAdapter.loadPageData(nestedHybridWebView, pageData);
        }
    }
}
