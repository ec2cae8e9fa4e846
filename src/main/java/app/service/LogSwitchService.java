package app.service;

import com.dradenor.nlog.utils.StatisticsUtils;

import app.nlog.NlogHandler;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.router.annotation.ServiceImpl;

@ServiceImpl
public class LogSwitchService implements NlogHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    public boolean enableInterceptLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9347, new Class[0], Boolean.TYPE);
        // A patched result is unboxed as Boolean; intercept logging is on for 5 percent of calls.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : StatisticsUtils.enablePerformanceLog(5);
    }


    public boolean enablePerformanceLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 9346, new Class[0], Boolean.TYPE);
        // Performance logging is on for 1 percent of calls.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : StatisticsUtils.enablePerformanceLog(1);
    }
}
