package app.player.util;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * URL utilities: query parameter appending.
 */
public final class UrlUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Appends a query parameter to a URL if not already present.
     * If the URL already has the key, or the key or value is empty, returns the URL unchanged.
     */
    public static String appendQueryParam(String url, String key, String value) {
        // A patched body returns the rewritten URL string directly.
        PatchProxyResult dispatch = PatchProxy.proxy(new Object[]{url, key, value}, null, changeQuickRedirect, true, 34375, new Class[]{String.class, String.class, String.class}, String.class);
        if (dispatch.isSupported) {
            return ((String) dispatch.result);
        }
        Uri uri = Uri.parse(url);
        Uri.Builder builder = uri.buildUpon();
        // An existing key is never overwritten or duplicated, even with an empty value. For
        // example, "a?x=1" plus key x stays "a?x=1".
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value) && uri.getQueryParameter(key) == null) {
            builder.appendQueryParameter(key, value);
        }
        // The URL is rebuilt through Uri in every case, so the result can differ in encoding from
        // the input even when nothing is appended.
        return builder.build().toString();
    }
}
