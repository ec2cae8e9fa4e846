/*
 * Runs when a non-forced update dialog is cancelled; that dialog is cancelable but not by touches
 * outside it. Like the cancel button, it clears AppUpdater's upgrading flag and reports the update
 * as declined, but it logs no analytics event.
 */
package app.update;

import android.content.DialogInterface;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import com.dradenor.api.entity.CheckAppUpdateStatus;

/**
 * 非强制更新弹窗被取消
 */
public final class UpdateCancelListener implements DialogInterface.OnCancelListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CheckAppUpdateStatus info;

    public UpdateCancelListener(CheckAppUpdateStatus info) {
        this.info = info;
    }

    private void handleCancel(DialogInterface dialogInterface) {
        if (PatchProxy.proxy(new Object[]{dialogInterface}, this, changeQuickRedirect, false, 30861, new Class[]{DialogInterface.class}, Void.TYPE).isSupported) {
            return;
        }

        // Clearing the flag lets the next update check build the dialog again.
        AppUpdater.upgrading = false;
        AppUpdater.sendUpdateReport(info, false);
    }

    @Override
    public final void onCancel(DialogInterface dialogInterface) {
        handleCancel(dialogInterface);
    }
}
