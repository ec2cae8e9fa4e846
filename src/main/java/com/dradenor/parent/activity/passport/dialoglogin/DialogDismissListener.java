/*
 * Dismisses whichever dialog reports the dismiss event, doing nothing when that dialog is null or
 * when a runtime patch, looked up through LoginDialogLauncher's redirect, takes over the call.
 */
package com.dradenor.parent.activity.passport.dialoglogin;

import android.content.DialogInterface;

import com.meituan.robust.PatchProxy;

/**
 * 对话框关闭监听任务
 */
public final class DialogDismissListener implements DialogInterface.OnDismissListener {

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, null, LoginDialogLauncher.changeQuickRedirect, true, 21278, new Class[]{DialogInterface.class}, Void.TYPE).isSupported || dialogInterface == null) {
            return;
        }
        dialogInterface.dismiss();
    }
}
