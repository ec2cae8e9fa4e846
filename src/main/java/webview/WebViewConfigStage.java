/*
 * Declares a step that configures a CacheHybridWebView and its activity from hybrid page
 * parameters of type N.
 */
package webview;

import android.app.Activity;

import app.uri.HybridParams;

import com.syronix.common.web.WebViewSettings;
import com.syronix.widget.CacheHybridWebView;

public interface WebViewConfigStage<T extends WebViewSettings, N extends HybridParams> {

    void configure(Activity activity, CacheHybridWebView cacheHybridWebView, N params);
}
