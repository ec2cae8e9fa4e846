package com.syronix.hybrid;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebRequest;
import com.syronix.common.web.WebResponse;
import com.syronix.common.web.WebView;

/**
 * What the app adds to the hybrid web container: file choosing, downloads and answers to
 * resource requests. Each call leaves the default behaviour by default (false, nothing, null).
 */
public class DefaultWebViewCommonDelegate {

    /** True when the app showed its own chooser for a file input. */
    public boolean showWebChooseDialog(HybridWebView view, String acceptType) {
        return false;
    }

    /** True when the app showed its own chooser for a file input. */
    public boolean showWebChooseDialog(HybridWebView view, String[] acceptTypes) {
        return false;
    }

    public void onWebDownloadStart(HybridWebView view, String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
    }

    /** The app's answer to a resource request of the page, or null to load it as usual. */
    public WebResponse shouldInterceptRequest(HybridWebView view, String url) {
        return null;
    }

    /** The app's answer to a resource request of the page, or null to load it as usual. */
    public WebResponse shouldInterceptRequest(WebView view, WebRequest request) {
        return null;
    }
}
