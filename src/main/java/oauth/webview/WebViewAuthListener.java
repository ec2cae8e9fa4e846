/*
 * Implements OAuthHelper.AuthListener and keeps the WebViewActivity it serves; it declares no
 * methods of its own.
 */
package oauth.webview;

import com.baidu.oauth.sdkbqt.auth.OAuthHelper;
import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public final class WebViewAuthListener implements OAuthHelper.AuthListener {

    public final WebViewActivity activity;

    public WebViewAuthListener(WebViewActivity activity) {
        this.activity = activity;
    }


}
