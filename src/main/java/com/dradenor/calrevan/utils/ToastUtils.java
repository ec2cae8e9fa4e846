/*
 * Shows a text toast through the parent module's ToastUtils, which is reached only when the global
 * account delegate exists. With no delegate, the call does nothing.
 */
package com.dradenor.calrevan.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.ParentWebViewDelegate;

import app.search.ui.CalreVanHelper;

public final class ToastUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void showToast(String text) {
        Object[] args = {text};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        Class[] paramTypes = {CharSequence.class};
        Class voidType = Void.TYPE;
        if (PatchProxy.proxy(args, null, redirect, true, 16271, paramTypes, voidType).isSupported) {
            return;
        }
        ParentWebViewDelegate parentWebViewDelegate = CalreVanHelper.account;
        if (parentWebViewDelegate != null) {
            // This is a second patch point, on the delegate's toast method. When it is patched,
            // the parent ToastUtils call is skipped.
            if (!PatchProxy.proxy(new Object[]{text}, parentWebViewDelegate, ParentWebViewDelegate.changeQuickRedirect, false, 28239, new Class[]{CharSequence.class}, voidType).isSupported) {
                com.dradenor.parent.utils.ToastUtils.showToast(text);
            }
        }
    }
}
