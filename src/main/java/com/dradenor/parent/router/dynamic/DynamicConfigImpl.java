/*
 * Router-registered IDynamicConfig that supplies the dynamic module framework with its module
 * list, logging switch, device ABI and native-library loader. Each answer except the module list
 * first asks the Robust patch hook, and a patched result overrides the built-in value. init does
 * nothing.
 */
package com.dradenor.parent.router.dynamic;

import android.content.Context;

import arch.ArchChecker;

import dynamic.DynamicModuleList;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.syronix.dynamic.config.IDynamicConfig;
import com.dradenor.parent.base.AppInitializer2;

import com.syronix.dynamic.so.ISoLoader;
import com.syronix.dynamic.so.RelinkerSoLoader;

import java.util.ArrayList;

@Route(path = "/app/dynamic/config")
public final class DynamicConfigImpl implements IDynamicConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.syronix.dynamic.config.IDynamicConfig
    public ArrayList getResGroupInfoList() {
        // The shared static list is returned itself, with no copy made, and there is no patch hook
        // here.
        return DynamicModuleList.modules;
    }

    @Override
    public void init(Context context) {
    }

    @Override // com.syronix.dynamic.config.IDynamicConfig
    public boolean enableLog() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29613, new Class[0], Boolean.TYPE);
        // Logging is on only for QA builds, unless a patch returns a different Boolean.
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : AppInitializer2.isQaVersion();
    }

    @Override // com.syronix.dynamic.config.IDynamicConfig
    public String getCurrentAbi() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29614, new Class[0], String.class);
        // Only two ABI names can come from this code: a 64-bit process reports "arm64-v8a" and any
        // other reports "armeabi-v7a".
        return proxy.isSupported ? (String) proxy.result : ArchChecker.INSTANCE.is64Bit() ? "arm64-v8a" : "armeabi-v7a";
    }

    @Override // com.syronix.dynamic.config.IDynamicConfig
    public ISoLoader getSoLoader() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29615, new Class[0], ISoLoader.class);
        // A new RelinkerSoLoader is created on every call and not cached.
        return proxy.isSupported ? (ISoLoader) proxy.result : new RelinkerSoLoader();
    }
}
