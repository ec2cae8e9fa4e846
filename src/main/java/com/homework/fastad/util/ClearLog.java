/*
 * Builds, when invoked, the SmartDrop log line recorded when the store's state is cleared, naming
 * the reason and how many entries the store holds at that moment.
 */
package com.homework.fastad.util;

import com.homework.alrato.util.SmartDropStateStore;

import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import kotlin.jvm.functions.Function0;

public final class ClearLog implements Function0 {
    public final boolean enabled;
    public final SmartDropStateStore manager;

    public ClearLog(boolean enabled, SmartDropStateStore manager) {
        this.enabled = enabled;
        this.manager = manager;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        boolean enabled = this.enabled;
        // PatchProxy takes its arguments as Objects, so the boolean travels boxed as a Byte of 1
        // or 0, paired with boolean.class.
        Byte enabledFlag = new Byte((byte) (enabled ? 1 : 0));
        SmartDropStateStore manager = this.manager;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{enabledFlag, manager}, null, SmartDropStateStore.changeQuickRedirect, true, 4588, new Class[]{boolean.class, SmartDropStateStore.class}, String.class);
        if (proxyResult.isSupported) {
            return (String) proxyResult.result;
        }
        // true selects the app-switch-off reason and false the day-change reason. count is read
        // from stateMap when invoke runs, not when this object was built.
        return "SmartDrop 清空 reason=" + (enabled ? "应用开关关闭" : "跨天") + ", count=" + manager.stateMap.size();
    }
}
