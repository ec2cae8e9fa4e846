/*
 * Loads a hybrid page into the web view, either from a URL or from inline HTML. A URL without a
 * host is first expanded with the configured web view URL. It then gets a block of common query
 * parameters when its scheme starts with zyb or its host belongs to the configured domain; other
 * URLs pass through unchanged. The static helpers can also be used on their own to decorate any
 * URL the same way.
 */
package com.dradenor.parent.activity.web;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.syronix.widget.CacheHybridWebView;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.Config;
import com.dradenor.parent.utils.LocationUtils;

import app.uri.HybridParams;
import web.PageLoader;

public class ZybUrlLoader implements PageLoader {

    private static final String MIME_TYPE = "text/html";
    private static final String ENCODING = "utf-8";

    @Override
    public void loadContent(HybridParams paramsInfo, CacheHybridWebView hybridWebView) {
        // A non-empty sourceUrl takes priority over inputHtml; when both are empty nothing is
        // loaded.
        if (!TextUtils.isEmpty(paramsInfo.sourceUrl)) {
            Uri uri = Uri.parse(paramsInfo.sourceUrl);
            if (uri.getHost() == null) {
                // The rewritten URL is stored back into paramsInfo, so later readers of sourceUrl
                // see the expanded, parameter-bearing form.
                paramsInfo.sourceUrl = Config.getWebViewUrl(paramsInfo.sourceUrl);
            }
            paramsInfo.sourceUrl = checkAppendCommonParam(paramsInfo.sourceUrl);
            // A postFunction of 1 sends postParam as the request body; any other value loads the
            // URL with GET.
            if (paramsInfo.postFunction == 1) {
                hybridWebView.postUrl(paramsInfo.sourceUrl, paramsInfo.postParam.getBytes());
            } else {
                hybridWebView.loadUrl(paramsInfo.sourceUrl);
            }
        } else if (!TextUtils.isEmpty(paramsInfo.inputHtml)) {
            // Inline HTML gets the configured host as its base URL, so relative links resolve
            // against that host.
            hybridWebView.loadDataWithBaseURL(Config.getHost(), paramsInfo.inputHtml, MIME_TYPE, ENCODING, "");
        }
    }

    public static String checkAppendCommonParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        boolean needCheckHost = true;
        Uri uri = Uri.parse(url);
        // A scheme starting with zyb skips the host check, and such a URL always gets the common
        // parameters.
        if (ZybUrlLoader.checkAllowScheme(uri.getScheme())) {
            needCheckHost = false;
        }
        // A URL with no host, or with a host outside the configured domain, is returned as is.
        if (needCheckHost && !ZybUrlLoader.checkAllowHost(uri.getHost())) {
            return url;
        }
        return addCommonParam(url);
    }

    private static boolean checkAllowScheme(String scheme) {
        return !TextUtils.isEmpty(scheme) && scheme.startsWith("zyb");
    }

    /**
     * 与配置的主机相同，或以其第一个点之后的域名结尾
     */
    private static boolean checkAllowHost(String targetHost) {
        if (TextUtils.isEmpty(targetHost)) {
            return false;
        }

        boolean res = false;
        String host = Uri.parse(Config.getHost()).getHost();
        // A configured host that parses to no host name rejects every target.
        if (host != null) {
            if (targetHost.equals(host)) {
                res = true;
            } else {
                int firstInx = host.indexOf('.');
                String domain = firstInx > -1 ? host.substring(firstInx) : null;
                if (domain != null && targetHost.endsWith(domain)) {
                    res = true;
                }
            }
        }
        return res;
    }

    public static String addCommonParam(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }

        StringBuilder sb = new StringBuilder(url);
        // Joins with & when the URL already has a query and with ? otherwise: a/b becomes
        // a/b?token=..., while a/b?x=1 becomes a/b?x=1&token=....
        if (url.contains("?")) {
            sb.append("&");
        } else {
            sb.append("?");
        }
        sb.append("token=");
        sb.append(ApiRequest.token);
        sb.append("&vc=");
        sb.append(BaseApplication.getVersionCode());
        sb.append("&channel=");
        sb.append(BaseApplication.getChannel());
        sb.append("&_dc=");
        // A fresh random number on each call makes every built URL distinct.
        sb.append(Math.random());
        sb.append("&os=android");
        sb.append("&vcname=");
        sb.append(BaseApplication.getVersionName());
        sb.append("&cuid=");
        sb.append(BaseApplication.getCuid());

        sb.append("&lat=");
        sb.append(LocationUtils.getCachedLat());
        sb.append("&lon=");
        sb.append(LocationUtils.getCachedLon());
        sb.append("&province=");
        sb.append(LocationUtils.getCachedProvince());
        sb.append("&city=");
        sb.append(LocationUtils.getCachedCity());
        sb.append("&area=");
        sb.append(LocationUtils.getCachedArea());
        sb.append("&sProvince=");
        sb.append(LocationUtils.getSelectProvince());
        sb.append("&sCity=");
        sb.append(LocationUtils.getSelectCity());
        sb.append("&zbkvc=");
        sb.append("175");
        sb.append("&pvc=");
        sb.append("1");
        sb.append("&appId=");
        sb.append("parent");
        sb.append("&appid=");
        sb.append("parent");

        // The debug flag is appended only when the web debug preference is on; any Throwable from
        // reading it is ignored, and the URL is returned without the flag.
        try {
            if (PreferenceUtils.getBoolean(DebugPreference.WEB_DEBUG)) {
                sb.append("&zybdebugger=1");
            }
        } catch (Throwable t) {
        }

        return sb.toString();
    }
}
