/*
 * Reports whether the process is 64-bit or 32-bit as the string "64" or "32", using ArchChecker.
 * The answer comes from a stateless singleton whose method first lets a Robust patch proxy supply
 * its own result.
 */
package com.dradenor.parent.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import arch.ArchChecker;

public final class Bitness {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static final Bitness INSTANCE = new Bitness();

    public final String getBitness() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29761,
                new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        return ArchChecker.INSTANCE.is64Bit() ? "64" : "32";
    }
}
