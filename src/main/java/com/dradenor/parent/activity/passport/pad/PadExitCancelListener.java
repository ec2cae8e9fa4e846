/*
 * Button listener for the pad exit dialog in which both buttons close the activity, so either
 * choice ends PadJumpProcessorActivity with no other effect. Each button has its own patch id, so
 * a runtime patch can change one button without the other.
 */
package com.dradenor.parent.activity.passport.pad;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;

/**
 * 取消listener
 */
public final class PadExitCancelListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final PadJumpProcessorActivity activity;

    public PadExitCancelListener(PadJumpProcessorActivity padJumpProcessorActivity) {
        this.activity = padJumpProcessorActivity;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21323, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Same effect as OnRightButtonClick.
        this.activity.finish();
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 21324, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.activity.finish();
    }
}
