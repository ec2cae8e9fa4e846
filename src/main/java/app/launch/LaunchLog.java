/*
 * Writes launch messages to one shared Logger2 tagged LaunchLog; log asks PatchProxy first, so an
 * installed patch for it replaces the write entirely.
 */
package app.launch;

import task.Logger2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LaunchLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public static final Logger2 logger = Logger2.getLogger("LaunchLog");

    public static void log(String message) {
        if (PatchProxy.proxy(new Object[]{message}, null, changeQuickRedirect, true, 31270, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.log(message);
    }
}
