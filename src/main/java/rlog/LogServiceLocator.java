/*
 * Singleton that looks up the app's LogRuntime through ServiceLocator on every call, unless a
 * patch returns one first.
 */
package rlog;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.context.AppInfo;
import locator.ServiceLocator;

public final class LogServiceLocator {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final LogRuntime getLogService() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9941, new Class[0], LogRuntime.class);
        if (result.isSupported) {
            return (LogRuntime) result.result;
        }
        LogRuntime iRlogInit = ServiceLocator.getService(LogRuntime.class);
        // Only debuggable builds fail fast when no implementation is found. Otherwise null is
        // returned, and callers must handle it.
        if (AppInfo.isDebuggable() && iRlogInit == null) {
            throw new RuntimeException("IRLogInit no init. You must impl IRLogInit to enable it!");
        }
        return iRlogInit;
    }

    public static final LogServiceLocator INSTANCE = new LogServiceLocator();
}
