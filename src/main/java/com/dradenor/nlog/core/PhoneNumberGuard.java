/*
 * Listener for a two-button dialog: pressing the right button throws an IllegalArgumentException
 * that names the offending parameter and the full parameter map, while pressing the left button
 * does nothing.
 */
package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil.ButtonClickListener;

import java.util.Map;

/**
 * 手机号监听
 */
public final class PhoneNumberGuard implements ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Map<String, Object> allParams;
    public final String param;

    public PhoneNumberGuard(String param, Map<String, Object> allParams) {
        this.param = param;
        this.allParams = allParams;
    }

    @Override // ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18599, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The message is built from the toString of param and allParams, so the whole map appears
        // in the exception text.
        throw new IllegalArgumentException("statistics upload parameters cannot contain phone numbers,param=[" + this.param + "],allParams=[" + this.allParams + ']');
    }

    @Override // ButtonClickListener
    public final void OnLeftButtonClick() {
    }
}
