/*
 * Appends screen size, a page-version marker and an optional tips flag to file or web URLs. It
 * then passes the result through AppContextHolder.processUrl and reattaches the fragment.
 */
package com.syronix.utils;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.core.NetConfig;
import com.baidu.homework.common.ui.util.DensityUtils;
import com.syronix.config.AppContextHolder;

public class UrlParamAppender {

    public static String appendDeviceParams(String url) {
        if (TextUtils.isEmpty(url) || !UrlUtils.isFileOrWebUrl(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String fragment = uri.getFragment();
        String sourceUrl = uri.getScheme() + ":" + uri.getEncodedSchemeSpecificPart();
        sourceUrl += sourceUrl.contains("?") ? "&" : "?";
        sourceUrl += "deviceW=" + DensityUtils.getScreenWidth();
        sourceUrl += "&deviceH=" + DensityUtils.getScreenHeight();
        sourceUrl += "&H5WebPageV=1.5";
        sourceUrl += NetConfig.isTipsEnabled() ? "&__tips__=1" : "";

        String processUrl = AppContextHolder.processUrl(sourceUrl);
        // An empty processUrl result keeps the unprocessed URL.
        if (!TextUtils.isEmpty(processUrl)) {
            sourceUrl = processUrl;
        }

        return sourceUrl + (TextUtils.isEmpty(fragment) ? "" : "#" + fragment);
    }
}
