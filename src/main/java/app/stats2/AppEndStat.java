/*
 * Reacts to an app-end event map by sending a timing stat that marks the session's shutdown,
 * carrying the map's sessionId, duration and time.
 */
package app.stats2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class AppEndStat extends com.dradenor.nlog.core.NlogClient.EventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void handle(Map<String, ? extends Object> map) {
        // A null map is ignored, as is any call that a hot patch takes over.
        if (PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 18838, new Class[]{Map.class}, Void.TYPE).isSupported || map == null) {
            return;
        }
        com.dradenor.nlog.core.NlogClient client = com.dradenor.nlog.core.NlogClient.INSTANCE;
        // duration is sent as an Integer, while time goes through unchanged from the map.
        client.send("zuoye.send", com.dradenor.nlog.core.EventType.TIMING.value(), "sessionId", client.toStringValue(map.get("sessionId"), ""), "act", "shutdown", "name", "appEnd", "duration", Integer.valueOf(client.toIntValue(map.get("duration"), 0)), "time", map.get("time"), "NStatType", "1");
    }
}
