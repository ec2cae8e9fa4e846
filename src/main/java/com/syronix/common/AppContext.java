package com.syronix.common;

import android.text.TextUtils;
import android.webkit.CookieManager;

/**
 * The running application as the hybrid and net code sees it: its context, the server's base url
 * and the cookies the web container holds for a url.
 */
public class AppContext extends com.baidu.homework.base.AppContext {

    /** The host of the app's server, for request paths that name no host. */
    public static String getBaseUrl() {
        return com.dradenor.parent.base.Config.getHost();
    }

    /** The cookies of the url as the web container keeps them; "" when there are none. */
    public static String getCookie(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            String cookie = CookieManager.getInstance().getCookie(url);
            return cookie == null ? "" : cookie;
        } catch (RuntimeException e) {
            // No WebView provider on this device: no cookies.
            return "";
        }
    }
}
