/*
 * Extracts one query parameter from a URL string, returning an empty string rather than null in
 * every failure case.
 */
package app.adtrack;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class UrlParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final String getQueryParam(String url, String key) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{url, key}, null, changeQuickRedirect, true, 16990, new Class[]{String.class, String.class}, String.class);
        if (patchProxyResult.isSupported) {
            return (String) patchProxyResult.result;
        }
        // An empty or null url or key returns an empty string without parsing.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return "";
        }

        String result = null;
        Uri uri = Uri.parse(url);

        // Exceptions from the lookup, such as those Uri raises for opaque URIs, are printed and
        // end in an empty result.
        try {
            result = uri.getQueryParameter(key);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        String finalResult = result;
        return finalResult != null ? finalResult : "";
    }
}
