/*
 * Reports screen visibility from page lifecycle maps. An onResume becomes a viewScreenStart event,
 * and an onPause becomes a viewScreenEnd event carrying the map's duration. Both events are tagged
 * with the page name.
 */
package app.stats2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class ViewScreenStat extends com.dradenor.nlog.core.NlogClient.EventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void handle(Map<String, ? extends Object> map) {
        // Null maps and methods other than onResume or onPause return early.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 18840, new Class[]{Map.class}, Void.TYPE).isSupported || map == null || !("onResume".equals(map.get("method")) || "onPause".equals(map.get("method")))) {
            return;
        }
        com.dradenor.nlog.core.NlogClient client = com.dradenor.nlog.core.NlogClient.INSTANCE;
        String pageName = client.toStringValue(map.get("name"), "");
        // Without a non-empty page name, no event is sent for either method.
        if ("".equals(pageName)) {
            return;
        }
        if ("onResume".equals(map.get("method"))) {
            client.send("zuoye.send", com.dradenor.nlog.core.EventType.AUTO.value(), "act", com.dradenor.nlog.core.ActionType.VIEW.value(), "name", "viewScreenStart", "page", pageName);
        } else if ("onPause".equals(map.get("method"))) {
            // duration is forwarded as stored in the map, with no conversion or default.
            client.send("zuoye.send", com.dradenor.nlog.core.EventType.AUTO.value(), "act", com.dradenor.nlog.core.ActionType.VIEW.value(), "name", "viewScreenEnd", "page", pageName, "duration", map.get("duration"));
        }
    }
}
