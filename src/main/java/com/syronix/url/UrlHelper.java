package com.syronix.url;

import android.text.TextUtils;

/**
 * Makes a page address loadable: a path on the app's own server ("/pigeon/...") gets the server's
 * host in front; a full address is left as it is.
 */
public class UrlHelper {

    public static String processUrl(String url) {
        if (!TextUtils.isEmpty(url) && url.startsWith("/") && !url.startsWith("//")) {
            return com.dradenor.parent.base.UrlHelper.getHost() + url;
        }
        return url;
    }
}
