/*
 * Builds web page URLs by adding the app's shared query parameters. appendCommonParamsIfDradenor
 * decides from the scheme or host whether a URL qualifies, then delegates to appendCommonParams.
 * That method adds fixed parameters, then common ones the URL lacks, then a debug flag when it is
 * enabled. appendParam adds a single pair. Each method except hostMatchesSuffix first defers to
 * PatchProxy when changeQuickRedirect provides a replacement.
 */
package com.dradenor.parent.activity.web;

import android.net.Uri;
import android.text.TextUtils;

import com.baidu.homework.common.net.NetRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.debug.DebugPreference;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.ApiConfig;
import com.dradenor.parent.base.AppInitializer2;

import app.prefs.PreferenceHelper;
import app.prefs.StringUtils;
import app.task.Logger2;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class WebUrlUtil {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * hostMatchesSuffix compares a URL's host with these entries; entries with a leading dot match
     * any subdomain, and the entry without one must match whole or after a dot.
     */
    public static final String[] DOMAIN_SUFFIXES = new String[]{
            ".alpha-host.example",
            ".beta-host.example",
            ".gamma-host.example",
            ".delta-host.example",
            ".epsilon-host.example",
            ".zeta-host.example",
            "promo.eta-host.example"
    };

    /**
     * Null or empty input is returned as is. The fixed parameters are appended unconditionally,
     * even when the URL already carries the same names; only the map from getCommonParams is
     * checked for duplicates.
     */
    public static String appendCommonParams(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26588, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            StringBuilder sb = new StringBuilder(url);
            // Uses '&' when the URL already has a query, so a.html?x=1 becomes a.html?x=1&token=…,
            // and '?' otherwise.
            if (url.contains("?")) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            sb.append("token=");
            sb.append(NetRequest.token);
            sb.append("&vc=");
            sb.append(AppInitializer2.getVersionCode());
            sb.append("&channel=");
            sb.append(AppInitializer2.getChannel());
            sb.append("&_dc=");
            sb.append(Math.random());
            sb.append("&os=android");
            sb.append("&vcname=");
            sb.append(AppInitializer2.getVersionName());
            sb.append("&cuid=");
            sb.append(AppInitializer2.getCuid());
            sb.append("&appId=parent&appid=parent&codevc=1");
            // Names are read from the original url rather than the builder, so only parameters the
            // caller supplied suppress a common one; such a duplicate is logged only in QA builds.
            Set<String> paramNames = getQueryParameterNames(url);
            Map<String, String> commonPar = getCommonParams();
            for (Map.Entry<String, String> entry : commonPar.entrySet()) {
                if (!paramNames.contains(entry.getKey())) {
                    sb.append("&");
                    sb.append((String) entry.getKey());
                    sb.append("=");
                    sb.append((String) entry.getValue());
                } else if (AppInitializer2.isQaVersion()) {
                    Logger2.getLogger("ZybWebConstants").errorFormat("Request url:%s, \n parameter (%s) is duplicate with common parameters.", url, entry.getKey());
                }
            }
            // A failure while reading the debug preference is swallowed, and the URL is returned
            // without zybdebugger.
            try {
                if (PreferenceHelper.getBoolean(DebugPreference.WEB_DEBUG))
                    sb.append("&zybdebugger=1");
            } catch (Throwable th) {
            }
            return sb.toString();
        }
    }

    /**
     * Key and value are appended as given, without encoding, and url must be non-null once both
     * are set. appendParam("p?a=1", "b", "2") gives "p?a=1&b=2"; an empty key or value returns url
     * unchanged.
     */
    public static String appendParam(String url, String key, String value) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 26580, new Class[]{String.class, String.class, String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        } else {
            if (url.contains("?")) {
                return url + "&" + key + "=" + value;
            }
            return url + "?" + key + "=" + value;
        }
    }

    /**
     * Returns a new mutable set. It is empty for empty input, or when reading the names throws, as
     * getQueryParameterNames does for an opaque URI; the error is printed, not rethrown.
     */
    private static Set<String> getQueryParameterNames(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26583, new Class[]{String.class}, Set.class);
        if (result.isSupported) {
            return (Set<String>) result.result;
        }
        Set<String> set = new HashSet<>();
        if (StringUtils.isEmpty(url)) {
            return set;
        }
        try {
            for (String value : Uri.parse(url).getQueryParameterNames()) {
                set.add(value);
            }
        } catch (Throwable th) {
            th.printStackTrace();
        }
        return set;
    }

    /**
     * Builds a fresh map on each call holding only na_grade, so the value reflects the user's
     * grade at call time.
     */
    private static Map<String, String> getCommonParams() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 26584, new Class[0], Map.class);
        if (result.isSupported) {
            return (Map<String, String>) result.result;
        }
        Map<String, String> map = new HashMap<>();
        map.put("na_grade", String.valueOf(UserUtil.INSTANCE.getGrade()));
        return map;
    }

    public static String appendCommonParamsIfDradenor(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 26585, new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        } else if (TextUtils.isEmpty(url)) {
            return url;
        } else {
            Uri uri = Uri.parse(url);
            String scheme = uri.getScheme();
            boolean append = isDradenorScheme(scheme);
            if (!append) {
                append = isDradenorHost(uri.getHost());
            }
            if (!append) {
                return url;
            }
            return appendCommonParams(url);
        }
    }

    /**
     * This is a case-sensitive prefix test, so "zybX" matches, while "ZYB" and a null scheme do
     * not.
     */
    private static boolean isDradenorScheme(String scheme) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{scheme}, null, changeQuickRedirect, true, 26586, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(scheme) || !scheme.startsWith("zyb")) {
            return false;
        } else {
            return true;
        }
    }

    // Accepts the API base host or any host ending with one of the trusted domain suffixes.
    private static boolean isDradenorHost(String host) {
        // matched starts true and is cleared only when no suffix matches, so an exact base-host
        // match returns true without scanning.
        boolean matched = true;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{host}, null, changeQuickRedirect, true, 26587, new Class[]{String.class}, boolean.class);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else if (TextUtils.isEmpty(host)) {
            return false;
        } else {
            // The base host is read again from ApiConfig on each call; a base URL with no host
            // makes every host fail.
            String baseHost = Uri.parse(ApiConfig.getBaseUrl()).getHost();
            if (baseHost == null) {
                return false;
            }
            if (!host.equals(baseHost)) {
                String[] suffixes = DOMAIN_SUFFIXES;
                int length = suffixes.length;
                int i = 0;
                while (true) {
                    if (i >= length) {
                        matched = false;
                        break;
                    } else if (hostMatchesSuffix(host, suffixes[i])) {
                        break;
                    } else {
                        i++;
                    }
                }
            }
            return matched;
        }
    }

    /**
     * A suffix with a leading dot already marks a label boundary; otherwise the character before
     * it must be a dot. So a.promo.eta-host.example matches promo.eta-host.example, and
     * apromo.eta-host.example does not.
     */
    private static boolean hostMatchesSuffix(String host, String suffix) {
        if (!host.endsWith(suffix)) {
            return false;
        }
        if (suffix.startsWith(".") || host.length() == suffix.length()) {
            return true;
        }
        return host.charAt(host.length() - suffix.length() - 1) == '.';
    }
}
