/*
 * Holds a single RouterSingleton, created when InstanceHolder is first initialized from this
 * class's static block. getInstance returns that instance unless a PatchProxy guard on the class
 * or on LockHolder supplies another result. isEnabled answers false unless its guard supplies a
 * value.
 */
package com.syronix.router;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class RouterSingleton {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * LockHolder serves only as the target object for getInstance's second patch guard.
     */
    public static final LockHolder lock;
    public static final RouterSingleton instance;

    public final boolean isEnabled() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 10319, new Class[0], Boolean.TYPE);
        if (patchProxyResult.isSupported) {
            return ((Boolean) patchProxyResult.result).booleanValue();
        } else {
            return false;
        }
    }

    public static final RouterSingleton getInstance() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 10320, new Class[0], RouterSingleton.class);
        if (patchProxyResult.isSupported) {
            return (RouterSingleton) patchProxyResult.result;
        } else {
            PatchProxyResult patchProxyResult2 = PatchProxy.proxy(new Object[0], lock, LockHolder.changeQuickRedirect, false, 10321, new Class[0], RouterSingleton.class);
            if (!patchProxyResult2.isSupported) {
                return instance;
            } else {
                return (RouterSingleton) patchProxyResult2.result;
            }
        }
    }

    static {
        lock = new LockHolder();
        // Reading InstanceHolder.INSTANCE initializes that nested class, which constructs the
        // instance; lock is assigned first.
        instance = RouterSingleton.InstanceHolder.INSTANCE;
    }

    public RouterSingleton() {
        // The timestamp is read and discarded, and the constructor keeps no state.
        System.currentTimeMillis();
    }

    public static final class LockHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

    }

    public static final class InstanceHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final RouterSingleton INSTANCE;

        static {
            INSTANCE = new RouterSingleton();
        }

    }
}
