/*
 * Keeps one share-icon string in a lazily created static map under a fixed key. setShareIcon
 * creates the map on first use and stores the value, and getShareIcon reads it back, so before any
 * set call the getter returns null.
 */
package app.util5;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.HashMap;

public final class ShareIconCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static HashMap cache;

    public static String getShareIcon() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{"baseHybridShareIcon"}, null, changeQuickRedirect, true, 9789, new Class[]{String.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        HashMap hashMap = cache;
        // A missing map, an empty map or an absent key all yield null, and a stored null also
        // comes back as null.
        if (hashMap == null || hashMap.size() <= 0 || !cache.containsKey("baseHybridShareIcon")) {
            return null;
        }
        return (String) cache.get("baseHybridShareIcon");
    }

    public static void setShareIcon(String str) {
        if (PatchProxy.proxy(new Object[]{"baseHybridShareIcon", str}, null, changeQuickRedirect, true, 9788, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (cache == null) {
            cache = new HashMap(5);
        }
        cache.put("baseHybridShareIcon", str);
    }
}
