/*
 * Resolves the app's display name from the label resource in its own package info, and falls back
 * to a fixed string resource when that lookup throws. Each step is first offered to PatchProxy,
 * whose result, when isSupported, replaces the code below it.
 */
package com.dradenor.calrevan.utils;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.utils.privacy.PackageManagerAdapter;

public final class AppNameUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static String getAppName(Context context) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16210, new Class[]{Context.class}, String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }
        try {
            // A labelRes of 0 (no label resource) makes getString throw, which also lands in the
            // fallback branch.
            return context.getString(PackageManagerAdapter.getPackageInfo(context.getPackageManager(), context.getPackageName(), 0).applicationInfo.labelRes);
        } catch (Exception unused) {
            PatchProxyResult proxy2 = PatchProxy.proxy(new Object[]{context}, null, changeQuickRedirect, true, 16211, new Class[]{Context.class}, String.class);
            return proxy2.isSupported ? (String) proxy2.result : context.getString(2131820910);
        }
    }
}
