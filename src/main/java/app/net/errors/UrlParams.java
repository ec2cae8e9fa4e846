/*
 * Appends one query parameter to a URL string, choosing "&" or "?" by whether the URL already
 * contains a question mark.
 */
package app.net.errors;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UrlParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String appendParam(String url, String key, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 13511, new Class[]{String.class, String.class, String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        // An empty or null key or value returns url unchanged; otherwise both are appended as
        // given. Example: ("/a?x=1","k","v") gives "/a?x=1&k=v" and ("/a","k","v") gives "/a?k=v".
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return url;
        }
        if (url.contains("?")) {
            return url + "&" + key + "=" + value;
        }
        return url + "?" + key + "=" + value;
    }
}
