package com.dradenor.parent.base;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Patch hooks of the anti-debug step that ProxyApplication.onCreate runs: a debuggable build ends
 * the process, otherwise a guard.AntiDebugRunnable watches for debuggers.
 */
public final class AntiDebug {
    public static ChangeQuickRedirect changeQuickRedirect;
}
