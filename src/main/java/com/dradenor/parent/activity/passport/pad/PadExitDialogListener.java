/*
 * Button listener for the pad exit dialog. The left button closes the activity, while the right
 * button logs the user out and sends the activity back to login.
 */
package com.dradenor.parent.activity.passport.pad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import app.dialog.ToastUtil;

import com.dradenor.parent.user.UserManager;

import com.dradenor.parent.utils.LaunchTimer;

/**
 * 退出listener
 */
public final class PadExitDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PadJumpProcessorActivity activity;

    public PadExitDialogListener(PadJumpProcessorActivity padJumpProcessorActivity) {
        this.activity = padJumpProcessorActivity;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21321, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21322, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Logout runs before the patch check below, so the session is ended even when a patch
        // takes over the login restart.
        UserManager.getInstance().logout();
        PadJumpProcessorActivity activity = this.activity;
        // The hook is registered as a static PadJumpProcessorActivity method taking the activity,
        // so a patch can replace only the login restart; when a patch handles the call, startLogin
        // is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity}, null, PadJumpProcessorActivity.changeQuickRedirect, true, 21312,
                new Class[]{PadJumpProcessorActivity.class}, LaunchTimer.class);
        if (result.isSupported) {
            LaunchTimer timer = (LaunchTimer) result.result;
            return;
        }
        activity.startLogin();
    }
}
