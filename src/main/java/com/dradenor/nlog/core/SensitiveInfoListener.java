package com.dradenor.nlog.core;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil.ButtonClickListener;

import java.util.Map;

/**
 * The buttons of the sensitive-info warning: confirming it fails loudly, as PhoneNumberGuard does
 * for phone numbers, so a parameter that matches a sensitive-info pattern is taken out of the
 * statistics before release; the other button lets the upload go on.
 */
public final class SensitiveInfoListener implements ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final String value;
    public final Map<String, String> allParams;

    public SensitiveInfoListener(String value, Map<String, String> allParams) {
        this.value = value;
        this.allParams = allParams;
    }

    @Override // ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 18590, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        throw new IllegalArgumentException("statistics upload parameters cannot contain sensitive info,value=[" + this.value + "],allParams=[" + this.allParams + ']');
    }

    @Override // ButtonClickListener
    public final void OnLeftButtonClick() {
    }
}
