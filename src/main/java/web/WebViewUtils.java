package web;

import com.syronix.common.web.WebView;

/** Settings on the platform web view that a hybrid web view wraps. */
public final class WebViewUtils {

    private WebViewUtils() {
    }

    /** The layer type of the wrapped web view (e.g. software, so that it can be drawn into a bitmap). */
    public static void setLayerType(WebView webView, int layerType) {
        if (webView != null && webView.getSystemWebView() != null) {
            webView.getSystemWebView().setLayerType(layerType, null);
        }
    }
}
