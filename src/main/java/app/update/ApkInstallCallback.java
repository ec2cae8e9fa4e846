package app.update;

import android.app.Activity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.File;

import com.dradenor.api.entity.CheckAppUpdateStatus;
import app.dialog.ToastUtil;
import app.prefs.AppUtils;
import app.prefs.FileUtils;

import task.TaskExecutor;

public final class ApkInstallCallback extends TaskExecutor.CheckTask {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final File file;
    public final Activity activity;
    public final ToastUtil dialog;
    public final CheckAppUpdateStatus info;

    public ApkInstallCallback(Activity activity, File file, ToastUtil dialog, CheckAppUpdateStatus info) {
        this.file = file;
        this.activity = activity;
        this.dialog = dialog;
        this.info = info;
    }

    @Override // task.TaskExecutor.CheckTask
    public final void onPostExecute(Object result) {
        if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 30868, new Class[]{Object.class}, Void.TYPE).isSupported) {
            Boolean canInstall = (Boolean) result;
            if (!PatchProxy.proxy(new Object[]{canInstall}, this, changeQuickRedirect, false, 30867, new Class[]{Boolean.class}, Void.TYPE).isSupported) {
                if (!canInstall.booleanValue()) {
                    AppUpdater.showManualUpgradeDialog(this.dialog, this.activity, this.info.apkUrl);
                } else if (!AppUtils.installApk(this.activity, this.file)) {
                    AppUpdater.showManualUpgradeDialog(this.dialog, this.activity, this.info.apkUrl);
                }
            }
        }
    }

    @Override // task.TaskExecutor.CheckTask
    public final Object doInBackground() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30869, new Class[0], Object.class);
        if (result.isSupported) {
            return result.result;
        }
        PatchProxyResult typedResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30866, new Class[0], Boolean.class);
        if (typedResult.isSupported) {
            return (Boolean) typedResult.result;
        }
        return Boolean.valueOf(FileUtils.isFileValid(this.file));
    }
}
