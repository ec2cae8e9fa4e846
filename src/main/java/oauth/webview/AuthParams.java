/*
 * Immutable holder bundling a web view activity with its url, client id and scope strings; the
 * constructor stores each argument unchanged.
 */
package oauth.webview;

import com.baidu.oauth.sdkbqt.view.WebViewActivity;

public final class AuthParams {

    public final WebViewActivity activity;

    public final String url;

    public final String clientId;

    public final String scope;

    public AuthParams(WebViewActivity activity, String url, String clientId, String scope) {
        this.activity = activity;
        this.url = url;
        this.clientId = clientId;
        this.scope = scope;
    }



}
