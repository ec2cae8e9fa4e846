/*
 * Handles a cancel from the login dialog by logging a cancel event tagged with the view's login
 * type and the flowPond and from values, then closing things in a fixed order. All five values are
 * captured at construction, so the event and the callbacks always use what the caller passed when
 * building the task.
 */
package com.dradenor.parent.activity.passport.dialoglogin;

import com.meituan.robust.PatchProxy;

import listener.UriResultListener;

import app.adx.report.EventLogUtils;

import ui.sheet.SheetDialogFactory;

/**
 * 点击取消的任务
 */
public final class LoginCancelTask implements UriResultListener {
    public final LoginDialogView dialogView;
    public final String flowPond;
    public final String from;
    public final SheetDialogFactory action;
    public final LoginDialogView.LoginDialogListener cancelListener;

    public LoginCancelTask(LoginDialogView loginDialogView, String str, String str2, SheetDialogFactory sheetDialogFactory, LoginDialogView.LoginDialogListener loginDialogListener) {
        this.dialogView = loginDialogView;
        this.flowPond = str;
        this.from = str2;
        this.action = sheetDialogFactory;
        this.cancelListener = loginDialogListener;
    }

    @Override // listener.UriResultListener
    public final void onCancel() {
        LoginDialogView dialogView = this.dialogView;
        String flowPond = this.flowPond;
        String from = this.from;
        SheetDialogFactory action = this.action;
        LoginDialogView.LoginDialogListener cancelListener = this.cancelListener;
        // The locals mirror the fields so that the patch hook, registered as a static method on
        // LoginDialogLauncher, receives them as explicit arguments.
        if (PatchProxy.proxy(new Object[]{dialogView, flowPond, from, action, cancelListener}, null, LoginDialogLauncher.changeQuickRedirect, true, 21277,
                new Class[]{LoginDialogView.class, String.class, String.class, SheetDialogFactory.class, LoginDialogView.LoginDialogListener.class},
                Void.TYPE).isSupported) {
            return;
        }
        EventLogUtils.onEvent("IQR_002", new String[]{"loginType", String.valueOf(dialogView.getLoginType()), "flowPond", flowPond, "from", from});
        // The view is told first and the sheet is dismissed next, so the outer listener is
        // notified only after both.
        dialogView.onCancel();
        action.dismissSheet();
        cancelListener.onCancel();
    }
}
