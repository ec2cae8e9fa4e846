package webutils;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;
import com.syronix.common.web.WebViewClient;

/**
 * The client a web view gets when it is not released at once: it is sent to a blank page first,
 * and released once that page has finished loading.
 */
public final class ItemAnimationHelper extends WebViewClient {
    public final HybridWebView webView;

    public ItemAnimationHelper(HybridWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if ("about:blank".equals(url)) {
            this.webView.release();
        }
    }
}
