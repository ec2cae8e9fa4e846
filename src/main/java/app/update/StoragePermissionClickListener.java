/*
 * Handles the update button, which both forced and non-forced update dialogs show. It logs an
 * event that depends on whether the update is forced. If storage permission is held, it starts the
 * APK download through AppUpdater. Otherwise it shows either the always-denied dialog or a
 * permission rationale whose follow-up is a DialogFunction carrying the same activity, info and
 * updater. Unless the first patch check returns early, the update dialog is then dismissed.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.calrevan.search.DialogFunction;
import com.dradenor.parent.permission.PermissionPreference;
import com.dradenor.parent.utils.PermissionDialogHelper;

import analytics.Analytics;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import app.dialog.ToastUtil;
import app.prefs.PreferenceHelper;
import permission.PermissionChecker;

/**
 * 立即更新
 */
public final class StoragePermissionClickListener implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final CheckAppUpdateStatus info;
    public final Dialog dialog;
    public final Activity activity;
    public final ToastUtil updater;

    public StoragePermissionClickListener(CheckAppUpdateStatus info, Activity activity, ToastUtil updater, Dialog dialog) {
        this.info = info;
        this.activity = activity;
        this.updater = updater;
        this.dialog = dialog;
    }

    /*
     * 有存储权限时开始下载，否则先申请权限
     */
    private void handleClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 30864, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // A forceUp of 1 marks a forced update; any other value is treated as optional.
        if (info.forceUp == 1) {
            Analytics.logEvent("KS_N11_6_2");
        } else {
            Analytics.logEvent("KS_N11_4_2");
        }
        Activity activity = this.activity;
        ToastUtil updater = this.updater;
        // This check uses AppUpdater's patch redirect. When a patch handles it, the permission
        // logic is skipped, but the dialog is still dismissed below.
        if (!PatchProxy.proxy(new Object[]{activity, info, updater}, null, AppUpdater.changeQuickRedirect, true, 30852,
                new Class[]{Activity.class, CheckAppUpdateStatus.class, ToastUtil.class}, Void.TYPE).isSupported) {
            if (PermissionChecker.hasPermissions(activity, PermissionDialogHelper.STORAGE_PERMISSIONS)) {
                AppUpdater.downloadApk(activity, info, updater);
            } else if (PreferenceHelper.getBoolean(PermissionPreference.PERMISSION_STORAGE_ALWAYS_DENY)) {
                // No download will start on this path, so the upgrading flag is cleared here. That
                // lets a later update check show the dialog again.
                AppUpdater.upgrading = false;
                PermissionDialogHelper.showAlwaysDeniedDialog(activity, 4, 6, null);
            } else {
                PermissionDialogHelper.showPermissionRationale(activity, 4, 6, new DialogFunction(2, activity, info, updater));
            }
        }
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public final void onClick(View view) {
        handleClick(view);
    }
}
