/*
 * Decides whether the app is in the foreground. It first uses ForegroundProbe's answer when that
 * state is known, and otherwise asks ActivityManager for this process's importance.
 * isForegroundCached builds a sticky flag on top of isAppForeground.
 */
package appstate;

import android.app.ActivityManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import applog.DebugLog;
import logger.ForegroundProbe;

/**
 * 应用前后台判断
 */
public final class AppForegroundChecker {

    /**
     * App是否曾被判定位于前台，初始为true
     */
    public static volatile boolean wasForeground = true;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @return App是否位于前台
     */
    public static boolean isAppForeground() {
        // Robust hot-patch hook: when an installed patch supports this method, its boolean result
        // replaces the body below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10100, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        if (ForegroundProbe.isStateKnown()) {
            return ForegroundProbe.isForeground();
        }
        ActivityManager.RunningAppProcessInfo appProcessInfo = new ActivityManager.RunningAppProcessInfo();
        // getMyMemoryState fills the object for the calling process. Any importance other than the
        // two accepted values counts as background.
        ActivityManager.getMyMemoryState(appProcessInfo);
        // 100 = IMPORTANCE_FOREGROUND, 200 = IMPORTANCE_VISIBLE
        if (appProcessInfo.importance != 100 && appProcessInfo.importance != 200) {
            DebugLog.log("app run on background");
            return false;
        }
        DebugLog.log("app run on foreground");
        return true;
    }

    /**
     * @return 检查前后台并返回记录的前台状态
     */
    public static boolean isForegroundCached() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10102, new Class[0], Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // This only ever sets the flag to true. A background result returns whatever the flag
        // already held, which is true by default.
        if (isAppForeground()) {
            wasForeground = true;
        }
        return wasForeground;
    }
}
