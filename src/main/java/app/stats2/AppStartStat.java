/*
 * Sends a fixed app-view stat marking app start whenever its handler runs; the incoming map is
 * never read, so a null map is accepted.
 */
package app.stats2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

public final class AppStartStat extends com.dradenor.nlog.core.NlogClient.EventHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public final void handle(Map<String, ? extends Object> map) {
        // The send is skipped only when a hot patch handles the call.
        if (!PatchProxy.proxy(new Object[]{map}, this, changeQuickRedirect, false, 18837, new Class[]{Map.class}, Void.TYPE).isSupported) {
            com.dradenor.nlog.core.NlogClient.INSTANCE.send("zuoye.send", com.dradenor.nlog.core.EventType.APP_VIEW.value(), "act", "start", "name", "appStart", "NStatType", "1");
        }
    }
}
