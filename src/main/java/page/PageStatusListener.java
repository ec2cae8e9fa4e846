package page;

import android.graphics.Bitmap;

import com.baidu.homework.common.ui.widget.HybridWebView;
import com.syronix.common.web.WebView;

/**
 * A hybrid page's load listener that also knows whether the page under way has finished loading
 * (cleared when a load starts, set when it finishes).
 */
public class PageStatusListener extends HybridWebView.PageStatusListener {
    private boolean pageFinished;

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        pageFinished = false;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        pageFinished = true;
    }

    public boolean isPageFinished() {
        return pageFinished;
    }
}
