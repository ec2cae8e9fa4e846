/*
 * Wraps a native matrix held by a long handle. The constructor gets a new handle from n_Mat, and
 * rows, cols and release pass that handle back to the matching native calls. The static block
 * loads imagetools before any of these run. Apart from the constructor, each method first asks
 * PatchProxy whether a patch takes the call, and returns the patch's result if so.
 */
package com.dradenor.imageresizetools;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.nativelib.loader.NativeLibraryLoader;

import com.baidu.homework.base.AppContext;

public class HandWriteMat {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor, and release() does not clear it, so later calls still pass the
     * same value to native code.
     */
    public final long handle;

    private static native long n_Mat();

    private static native void n_release(long nativeHandle);

    private static native int n_rows(long nativeHandle);

    private static native int n_cols(long nativeHandle);

    static {
        // Any Throwable triggers the fallback loader. If that fails too, the error is swallowed
        // and the first native call throws UnsatisfiedLinkError instead.
        try {
            System.loadLibrary("imagetools");
        } catch (Throwable loadError) {
            // Fall back to the app's own native library loader
            try {
                NativeLibraryLoader.loadLibrary(AppContext.getApplication(), "imagetools");
            } catch (Throwable ignored) {
            }
        }
    }

    public HandWriteMat() {
        this.handle = n_Mat();
    }

    public final void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15682, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        n_release(this.handle);
    }

    public final int rows() {
        // Two patch checks with different ids run in turn, and the row count is read natively only
        // when both decline.
        PatchProxyResult outerProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15678, new Class[0], Integer.TYPE);
        if (outerProxy.isSupported) {
            return ((Integer) outerProxy.result).intValue();
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15680, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return n_rows(this.handle);
    }

    public final int cols() {
        // Uses the same two-step patch check as rows(), with its own pair of ids.
        PatchProxyResult outerProxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15679, new Class[0], Integer.TYPE);
        if (outerProxy.isSupported) {
            return ((Integer) outerProxy.result).intValue();
        }
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 15681, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        return n_cols(this.handle);
    }
}
