/*
 * Handles the two buttons of the dialog shown when storage permission stays denied. Both buttons
 * log a click event with a "from" value of "6". The right button then tries to open the app's
 * permission settings page and falls back to a toast if that throws. Neither button reports back
 * to a caller.
 */
package com.dradenor.calrevan.utils;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import app.dialog.ToastUtil;
import app.net.errors.StatsLogger;

public final class SettingsDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Used only by the right button, to open the settings page.
     */
    public final Activity activity;

    public SettingsDialogListener(Activity activity2) {
        super();
        this.activity = activity2;
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16105, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Log the cancel click on the "always denied" dialog
        StoragePermissionHelper helper = StoragePermissionHelper.INSTANCE;
        // Nested static and instance proxy checks guard the log, as in the confirm path; a handled
        // check skips only the log.
        if (!PatchProxy.proxy(new Object[]{helper, new Integer(1), new Integer(6)}, null, StoragePermissionHelper.changeQuickRedirect, true, 16103, new Class[]{StoragePermissionHelper.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{new Integer(1), new Integer(6)}, helper, StoragePermissionHelper.changeQuickRedirect, false, 16099, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                StatsLogger.log("STORAGE_ALWAYS_DENY_CANCEL_CLICK", "from", String.valueOf(6));
            }
        }
    }

    @Override // app.dialog.ToastUtil.ButtonClickListener
    public final void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16106, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Log the confirm click on the "always denied" dialog
        StoragePermissionHelper helper = StoragePermissionHelper.INSTANCE;
        // The log is written before settings are opened, so it is recorded even if opening fails.
        if (!PatchProxy.proxy(new Object[]{helper, new Integer(1), new Integer(6)}, null, StoragePermissionHelper.changeQuickRedirect, true, 16104, new Class[]{StoragePermissionHelper.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            if (!PatchProxy.proxy(new Object[]{new Integer(1), new Integer(6)}, helper, StoragePermissionHelper.changeQuickRedirect, false, 16098, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                StatsLogger.log("STORAGE_ALWAYS_DENY_CONFIRM_CLICK", "from", String.valueOf(6));
            }
        }
        // Any Throwable from opening settings ends in a toast asking the user to change the
        // setting by hand, rather than propagating.
        try {
            PermissionUtils.openPermissionSettings(this.activity);
        } catch (Throwable th) {
            ToastUtil.showToast("设置打开失败，请手动到设置页面修改！");
        }
    }
}
