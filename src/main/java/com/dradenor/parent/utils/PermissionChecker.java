/*
 * Thin wrapper that forwards a permission check to permission.PermissionChecker. A Robust patch
 * may supply the answer first.
 */
package com.dradenor.parent.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public final class PermissionChecker {

    public static ChangeQuickRedirect changeQuickRedirect;

    public interface ResultHandler<T> {
    }

    public static boolean hasPermissions(Context context, String[] permissions) {
        ChangeQuickRedirect cqr = changeQuickRedirect;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context, permissions}, null, cqr, true, 30070, new Class[]{Context.class, String[].class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // The fully qualified name is required because this class has the same simple name,
        // PermissionChecker.
        return permission.PermissionChecker.hasPermissions(context, permissions);
    }
}
