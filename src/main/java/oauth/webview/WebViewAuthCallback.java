/*
 * Implements OAuthHelper.AuthCallback and keeps the WebViewActivity it serves; it declares no
 * methods of its own.
 */
package oauth.webview;

import com.baidu.oauth.sdkbqt.auth.OAuthHelper;
import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public final class WebViewAuthCallback implements OAuthHelper.AuthCallback {

    public final WebViewActivity activity;

    public WebViewAuthCallback(WebViewActivity activity) {
        this.activity = activity;
    }


}
