/*
 * Handles the two buttons of a ToastUtil dialog. The left button only dismisses the dialog. The
 * right button dismisses it, opens the app market page for the stored package from the stored
 * activity, then runs the stored callback.
 */
package com.dradenor.parent.utils;

import android.app.Activity;

import app.dialog.ToastUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ConfirmDialogListener implements ToastUtil.ButtonClickListener {

    public static ChangeQuickRedirect changeQuickRedirect;

    public final ToastUtil toastUtil;

    public final Activity activity;

    public final String packageName;

    /**
     * Callback invoked last on confirm, after openMarket has returned; it is not run when the left
     * button is pressed.
     */
    public final androidx.room.q_2 onConfirm;

    public ConfirmDialogListener(ToastUtil toastUtil, Activity activity, String str, androidx.room.q_2 onConfirm) {
        this.toastUtil = toastUtil;
        this.activity = activity;
        this.packageName = str;
        this.onConfirm = onConfirm;
    }

    @Override
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30132,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.toastUtil.dismissDialog();
    }

    @Override
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30133,
                new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Dismissing first closes the dialog before the market is launched, and the callback only
        // runs once openMarket returns without throwing.
        this.toastUtil.dismissDialog();
        MarketLauncher.INSTANCE.openMarket(this.activity, this.packageName);
        this.onConfirm.invoke();
    }
}
