/*
 * Static helpers for a random yes/no decision and for pulling the host out of a URL string.
 */
package net.calnovan;

import android.net.Uri;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class NetUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Returns true with the given probability: 0 or less is always false and 1 or more always
     * true, so 0.25 gives true about one call in four; NaN fails both bounds and Math.random() <
     * NaN is false, so it gives false.
     */
    public static boolean randomChance(float probability) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Float(probability)}, null, changeQuickRedirect, true, 18307,
                new Class[]{float.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        if (probability <= 0.0f) return false;
        if (probability >= 1.0f) return true;
        return Math.random() < probability;
    }

    /**
     * 从 URL 提取 host
     * @param url 完整的 URL 字符串
     * @return host 字符串（可能为 null），解析抛出异常时返回原始 url
     */
    public static String extractHost(String url) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{url}, null, changeQuickRedirect, true, 18311,
                new Class[]{String.class}, String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Uri.parse is lenient, so text without an authority yields a null host; the original url
        // comes back only when parsing throws.
        try {
            Uri uri = Uri.parse(url);
            return uri.getHost();
        } catch (Throwable e) {
            return url;
        }
    }
}
