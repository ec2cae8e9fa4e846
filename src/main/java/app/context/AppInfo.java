/*
 * Static accessors for app-wide data: the version name, the app id, a test-build flag and the
 * Application. Each one first offers the call to PatchProxy and returns the patch's result if the
 * patch claims the call. Otherwise the first three read the instance behind AppInfoProxy.holder.
 * getApplication goes through AppHolder instead, so AppHolder must be initialized before
 * getApplication is called.
 */
package app.context;

import android.app.Application;

import core.AppHolder;
import app.info.AppInfoProxy;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * 暴露应用数据，获取数据时一定要调用此方法来获取
 */
public final class AppInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * When a patch claims this call its result is returned as is; otherwise the version name comes
     * from the holder's app info.
     */
    public static final String getVersionName2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17980, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoProxy.holder.getInstance().getVersionName();
    }

    /**
     * Same pattern as getVersionName2: a patch's result is returned if there is one, and otherwise
     * the id is read from the holder's instance.
     */
    public static final String getAppId2() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17986, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return AppInfoProxy.holder.getInstance().getAppId();
    }

    /**
     * Debuggable here means the app info reports a test build, not the manifest flag.
     */
    public static final boolean isDebuggable() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17983, new Class[0], boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return AppInfoProxy.holder.getInstance().isTest();
    }

    public static final Application getApplication() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 17989, new Class[0], Application.class);
        if (result.isSupported) {
            return (Application) result.result;
        }
        AppHolder.Accessor accessor = AppHolder.accessor;
        // The AppHolder lookup has its own patch point, on the accessor instance rather than
        // statically, so a patch may supply the holder directly.
        PatchProxyResult holderResult = PatchProxy.proxy(new Object[0], accessor, AppHolder.Accessor.changeQuickRedirect, false, 17993,
                new Class[0], AppHolder.class);
        AppHolder holder;
        if (holderResult.isSupported) {
            holder = (AppHolder) holderResult.result;
        } else {
            holder = AppHolder.instance;
            // A null instance throws instead of returning null. The message names the
            // initialization the app must run before this call.
            if (holder == null) {
                throw new RuntimeException("AbsApplication \u6ca1\u6709\u521d\u59cb\u5316\uff0c\u9700\u8981\u5347\u7ea7lib_common\u5e93 \u6216 \u8c03\u7528 CommonCoreConfig.init \u521d\u59cb\u5316");
            }
        }
        return holder.application;
    }
}
