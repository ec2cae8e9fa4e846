/*
 * Holds one shared instance and a Logger2 tagged LauncherLog. log forwards each message to that
 * logger at info level, unless a Robust redirect takes the call.
 */
package launcher;

import app.task.Logger2;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class LauncherLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final LauncherLog instance = new LauncherLog();// 单例
    public static final Logger2 logger = Logger2.getLogger("LauncherLog");

    public void log(String msg) {
        if (PatchProxy.proxy(new Object[]{msg}, this, changeQuickRedirect, false, 13358, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        logger.info(msg);
    }
}
