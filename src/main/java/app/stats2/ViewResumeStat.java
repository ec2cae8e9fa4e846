/*
 * Turns a page lifecycle map into a view timing stat, but only for onResume calls that carry a
 * non-empty page name.
 */
package app.stats2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ViewResumeStat extends com.dradenor.nlog.core.NlogClient.EventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void handle(Map<String, ? extends Object> map) {
        // Null maps and any method other than onResume are ignored.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 18839, new Class[]{Map.class}, Void.TYPE).isSupported || map == null || !"onResume".equals(map.get("method"))) {
            return;
        }
        com.dradenor.nlog.core.NlogClient client = com.dradenor.nlog.core.NlogClient.INSTANCE;
        String pageName = client.toStringValue(map.get("name"), "");
        // A missing or empty name yields an empty string here, and nothing is sent.
        if ("".equals(pageName)) {
            return;
        }
        client.send("zuoye.send", "timing", "act", "view", "name", pageName, "NStatType", "1");
    }
}
