/*
 * Receives the outcome of an APK download as a Boolean. It closes the waiting dialog and clears
 * AppUpdater's upgrading flag. On success it queues an ApkInstallCallback on TaskExecutor with the
 * downloaded file. On failure it shows AppUpdater's manual upgrade dialog pointing at info.apkUrl.
 */
package app.update;

import android.app.Activity;

import com.meituan.robust.PatchProxy;

import java.io.File;

import com.dradenor.api.entity.CheckAppUpdateStatus;
import callback.ResultCallback;
import app.dialog.ToastUtil;
import task.TaskExecutor;

/**
 * 更新回调
 */
public final class UpdateCallback implements ResultCallback {
    public final File apkFile;
    public final Activity activity;
    public final ToastUtil updater;
    public final CheckAppUpdateStatus info;

    public UpdateCallback(Activity activity, File apkFile, ToastUtil updater, CheckAppUpdateStatus info) {
        this.updater = updater;
        this.apkFile = apkFile;
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void callback(Object o) {
        ToastUtil updater = this.updater;
        File apkFile = this.apkFile;
        Activity activity = this.activity;
        CheckAppUpdateStatus info = this.info;
        // The result must be a Boolean: any other type throws ClassCastException here, and a null
        // result throws when it is unboxed in the if below.
        Boolean success = (Boolean) o;
        if (PatchProxy.proxy(new Object[]{updater, apkFile, activity, info, success}, null, AppUpdater.changeQuickRedirect, true, 30855,
                new Class[]{ToastUtil.class, File.class, Activity.class, CheckAppUpdateStatus.class, Boolean.class}, Void.TYPE).isSupported) {
            return;
        }
        updater.dismissWaitingDialog();
        AppUpdater.upgrading = false;
        if (success) {
            TaskExecutor.execute(new ApkInstallCallback(activity, apkFile, updater, info));
            return;
        }
        AppUpdater.showManualUpgradeDialog(updater, activity, info.apkUrl);
    }
}
