/*
 * Handles the cancel button of a non-forced update dialog. It clears AppUpdater's upgrading flag
 * so a later check can show the dialog again, reports the update as declined, closes the dialog if
 * it is still open, and logs an analytics event.
 */
package app.update;

import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import analytics.Analytics;
import com.dradenor.api.entity.CheckAppUpdateStatus;

/**
 * 非强制更新弹窗取消更新
 */
public final class DismissClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final Dialog dialog;
    public final CheckAppUpdateStatus info;

    public DismissClickListener(CheckAppUpdateStatus info, Dialog dialog) {
        this.info = info;
        this.dialog = dialog;
    }

    private void handleClick(View view) {
        // If an installed Robust patch handles this click, the patch replaces the whole body.
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30860, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        AppUpdater.upgrading = false;
        AppUpdater.sendUpdateReport(info, false);
        if (dialog.isShowing()) {
            // A failure from dismiss is swallowed, so the analytics event below still gets logged.
            try {
                dialog.dismiss();
            } catch (Exception unused) {
            }
        }
        Analytics.logEvent("KS_N11_3_2");
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
