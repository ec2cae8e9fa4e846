/*
 * Classifies URL strings by scheme prefix and extracts parts of them: the third slash-separated
 * route segment, and the path or host parsed by android.net.Uri. isLocalOrWebUrl runs the
 * file-prefix test inline under its own patch lookup, then falls back to isWebUrl. Empty input
 * gives false or an empty string, except that getHost2 can return null.
 */
package app.hybrid2;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class ModuleUrlUtil {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 是否Web URL。
     */
    public static boolean isWebUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10580, new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        if (url.startsWith("http://") || url.startsWith("https://") || url.startsWith("zyb://")) {
            return true;
        }
        return false;
    }

    /**
     * 是否本地或Web URL。
     */
    public static boolean isLocalOrWebUrl(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10583, new Class[]{String.class}, boolean.class);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }
        boolean toReturn = false;
        PatchProxyResult localProxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10582, new Class[]{String.class}, boolean.class);
        if ((localProxy.isSupported ? (boolean) localProxy.result : TextUtils.isEmpty(url) ? false : url.startsWith("file"))) {
            toReturn = true;
        } else if (isWebUrl(url)) {
            toReturn = true;
        }
        return toReturn;
    }

    /**
     * 获取路由第三段。
     */
    public static String getThirdPathSegment(String arg) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{arg}, null, changeQuickRedirect, true, 10589, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String[] paths;
        String route = "";
        if (!TextUtils.isEmpty(arg)) {
            // The leading slash is stripped only when more text follows, so "/a/b/c" and "a/b/c"
            // both split to [a, b, c]. For "/" alone, split drops the empty parts, leaving no
            // segments.
            if (arg.startsWith("/") && arg.length() > 1)
                paths = arg.substring(1).split("/");
            else
                paths = arg.split("/");
            // Fewer than three segments give an empty string; "/a/b" is one example.
            if (paths.length > 2) {
                route = paths[2];
            }
        }
        return route;
    }

    /**
     * 获取path。
     */
    @NonNull
    public static String getPath2(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10588, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        if (TextUtils.isEmpty(url)) {
            return "";
        } else {
            try {
                String ret = Uri.parse(url).getPath();
                // An opaque URI such as "mailto:x" has a null path, which becomes an empty string
                // to keep the @NonNull contract.
                return ret == null ? "" : ret;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取host。
     */
    public static String getHost2(String url) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 10590, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        String host = "";
        if (TextUtils.isEmpty(url)) {
            return host;
        }
        try {
            // Uri.getHost returns null when there is no host, as with "mailto:a". Unlike getPath2,
            // this method passes that null on to its caller.
            host = Uri.parse(url).getHost();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return host;
    }

}
