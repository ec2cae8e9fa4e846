/*
 * Drives the app-update flow. checkUpdate posts a version-check request carrying the device model
 * and grade code, handing the outcome to UpdateCheckCallback or UpdateRequestErrorListener.
 * downloadApk checks external storage, reports the user's confirmation and starts a DownloadTask
 * that writes parent-<vcname>.apk into the upgrade directory, with either an ongoing notification
 * or a non-cancelable progress dialog. showManualUpgradeDialog offers to open the APK URL instead
 * when the automatic path can't be used. recordUserUpdateClick and clearSkippedVersion keep the
 * update-message unread count in step with the stored last-normal-version-name preference. Every
 * method first offers its call to PatchProxy and skips its own body when the result reports
 * isSupported.
 */
package app.update;

import android.app.Activity;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.android.volley.Request;
import com.baidu.homework.common.net.NetRequest;
import com.baidu.homework.common.net.model.v1.PlutoCheckAppUpdate;
import com.baidu.homework.common.net.model.v1.PlutoUpdateReport;
import com.baidu.homework.common.ui.dialog.core.AlertController;
import com.baidu.homework.common.ui.dialog.core.AlertDialog;
import com.baidu.homework.common.utils.DirectoryManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.user.UserUtil;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.base.ProxyApplication;
import com.dradenor.parent.base.AppInitializer2;
import com.dradenor.parent.utils.ToastUtils;
import com.dradenor.parent.utils.DownloadUtils;
import com.dradenor.parent.utils.dialog.DownloadProgressDialog;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.HashMap;

import analytics.Analytics;

import com.dradenor.api.entity.CheckAppUpdateStatus;
import dialog.ButtonClickAdapter;
import app.dialog.ToastUtil;
import app.message.MessageUnreadRegistry;
import app.prefs.AppUtils;
import app.prefs.FileUtils;
import app.prefs.FileCleaner;
import app.prefs.PreferenceHelper;

import login.AppUpdateListener;
import login.AuthApi;
import login.UpdateReportListener;

import callback.ResultCallback;
import app.popup.PopupCallback;

public final class AppUpdater {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so a write from one thread is seen by others; resetUpgrade clears it.
     */
    public static volatile boolean upgrading = false;

    /**
     * Clears the upgrading flag, reports the update as not confirmed (isUserConfirm false), then
     * sends the user to the home screen through AppUtils.goHome.
     */
    public static void resetUpgrade(Activity activity, CheckAppUpdateStatus info) {
        if (PatchProxy.proxy(new Object[]{activity, info}, null, changeQuickRedirect, true, 30848, new Class[]{Activity.class, CheckAppUpdateStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        upgrading = false;

        sendUpdateReport(info, false);

        AppUtils.goHome(activity);
    }

    public static void recordUserUpdateClick(int packageCode, String versionName, boolean isForceUpdate) {
        // The boolean travels as a Byte of 1 or 0 so the argument array lines up with the
        // Boolean.TYPE entry in the signature.
        if (PatchProxy.proxy(new Object[]{new Byte(isForceUpdate ? (byte) 1 : (byte) 0), new Integer(packageCode), versionName}, null, changeQuickRedirect, true, 30842, new Class[]{Boolean.TYPE, Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // The unread count is raised to 1 only when isForceUpdate is true, packageCode is 1, and
        // versionName is non-empty and differs from the stored last-click version name. Every
        // other case clears the count and blanks the stored name.
        if (!isForceUpdate) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
            PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
            return;
        }

        if (packageCode != 1) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
            PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
            return;
        }

        // Example: packageCode 1, versionName "2.0", stored click name "1.9" gives count 1 and
        // stores "2.0". With a stored click name of "2.0", the count is left as is, but "2.0" is
        // still stored.
        String lastClickVersionNameStr = PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_CLICK_VERSION_NAME);
        if (!TextUtils.isEmpty(versionName) && !versionName.equals(lastClickVersionNameStr)) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 1);
        }
        PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, versionName);
    }

    public static void showManualUpgradeDialog(final ToastUtil toastUtil, final Activity activity, final String url) {
        // Nothing is shown for an activity that is already finishing, since a dialog can't be
        // attached to it.
        if (PatchProxy.proxy(new Object[]{toastUtil, activity, url}, null, changeQuickRedirect, true, 30850, new Class[]{ToastUtil.class, Activity.class, String.class}, Void.TYPE).isSupported || activity.isFinishing()) {
            return;
        }

        Analytics.onEvent("MANUAL_UPGRADE");
        String title = activity.getString(2131820839);
        String leftStr = activity.getString(2131821494);
        String rightStr = activity.getString(2131821495);
        // The left callback does nothing. The right callback tries to open the URL with
        // AppUtils.openUrl, and only when that returns false does it log MANUAL_UPGRADE_FAIL and
        // show a failure toast.
        ToastUtil.ButtonClickListener btnListener = new ToastUtil.ButtonClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // app.dialog.ToastUtil.ButtonClickListener
            public final void OnLeftButtonClick() {
            }

            @Override // app.dialog.ToastUtil.ButtonClickListener
            public final void OnRightButtonClick() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 30865, new Class[0], Void.TYPE).isSupported || AppUtils.openUrl(url, activity)) {
                    return;
                }
                Analytics.onEvent("MANUAL_UPGRADE_FAIL");
                ToastUtils.showToastRes(activity, 2131820710);
            }
        };
        String content = activity.getString(2131821493);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertController.AlertParams params = builder.alertParams;
        // The left string becomes the positive button and the right string the negative one; both
        // get the same adapter.
        params.title = title;
        params.message = content;
        // Both buttons share one adapter that forwards clicks to the listener
        Reference reference = new WeakReference<>(new ButtonClickAdapter(btnListener));
        DialogInterface.OnClickListener leftListener = (DialogInterface.OnClickListener) reference.get();
        params.positiveText = leftStr;
        params.positiveListener = leftListener;
        DialogInterface.OnClickListener rightListener = (DialogInterface.OnClickListener) reference.get();
        params.negativeText = rightStr;
        params.negativeListener = rightListener;
        builder.create().show();
    }

    /**
     * Posts the update task id and a 1/0 confirmation flag. downloadApk calls this with true
     * before downloading, and resetUpgrade calls it with false. The response goes to
     * UpdateReportListener, and no error listener is attached.
     */
    public static void sendUpdateReport(CheckAppUpdateStatus info, boolean isUserConfirm) {
        if (PatchProxy.proxy(new Object[]{info, new Byte(isUserConfirm ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 30844, new Class[]{CheckAppUpdateStatus.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        AuthApi authApi = AuthApi.getInstance();
        ProxyApplication application = AppInitializer2.application;
        long updateId = info.taskId;
        // The AuthApi request builder is itself a patch point; when it reports isSupported, its
        // request stands in for the NetRequest.post below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{application, new Long(updateId), new Integer(isUserConfirm ? 1 : 0), null, null}, authApi, AuthApi.changeQuickRedirect, false, 11024, new Class[]{Context.class, Long.TYPE, Integer.TYPE, ResultCallback.class, NetRequest.ErrorListener.class}, Request.class);
        if (result.isSupported) {
            Request request = (Request) result.result;
            return;
        }
        NetRequest.post(application, PlutoUpdateReport.Input.buildInput(updateId, isUserConfirm ? 1 : 0), new UpdateReportListener(), null);
    }

    public static void checkUpdate(final Activity activity, boolean isCheckOnResume, final String subDomainCheckUpdateType, final PopupCallback popupCallback, final ResultCallback resultCallback) {
        // The fixed Byte 0 at index 2 fills the second Boolean.TYPE slot of the patch signature;
        // it is not taken from a parameter.
        Object[] objArr = {activity, new Byte(isCheckOnResume ? (byte) 1 : (byte) 0), Byte.valueOf((byte) 0), subDomainCheckUpdateType, popupCallback, resultCallback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        Class[] clsArr = new Class[6];
        clsArr[0] = Activity.class;
        clsArr[1] = Boolean.TYPE;
        clsArr[2] = Boolean.TYPE;
        clsArr[3] = String.class;
        clsArr[4] = PopupCallback.class;
        clsArr[5] = ResultCallback.class;
        if (PatchProxy.proxy(objArr, null, changeQuickRedirect2, true, 30841, clsArr, Void.TYPE).isSupported) {
            return;
        }

        // The callback holds the activity only weakly, so a slow response does not keep a closed
        // activity alive.
        final WeakReference<Activity> activityRef = new WeakReference<>(activity);
        // A BaseActivity's own ToastUtil is reused; otherwise a fresh one is made. The same
        // instance goes to both the success callback and the error listener.
        final ToastUtil toastUtil = activity instanceof BaseActivity ? ((BaseActivity) activity).getToastUtil() : new ToastUtil();
        // Only a check that is not run on resume shows the blocking waiting dialog; resume checks
        // stay silent.
        if (!isCheckOnResume) {
            toastUtil.showWaitingDialog(activity, "正在检测最新版本", true, false, null);
        }
        AuthApi authApi = AuthApi.getInstance();
        String model = Build.MODEL;
        int gradeCode = UserUtil.getGradeCode();
        UpdateCheckCallback checkCallback = new UpdateCheckCallback(activityRef, isCheckOnResume, resultCallback, toastUtil, subDomainCheckUpdateType, popupCallback);
        UpdateRequestErrorListener errorListener = new UpdateRequestErrorListener(isCheckOnResume, toastUtil, resultCallback, popupCallback);
        PatchProxyResult result = PatchProxy.proxy(new Object[]{activity, model, new Integer(gradeCode), checkCallback, errorListener}, authApi, AuthApi.changeQuickRedirect, false, 11023, new Class[]{Context.class, String.class, Integer.TYPE, ResultCallback.class, NetRequest.ErrorListener.class}, Request.class);
        if (result.isSupported) {
            Request request = (Request) result.result;
            return;
        }
        // AppUpdateListener wraps checkCallback for the response, while network errors go to
        // errorListener.
        NetRequest.post(activity, PlutoCheckAppUpdate.Input.buildInput(model, gradeCode), new AppUpdateListener(checkCallback), errorListener);
    }

    public static void downloadApk(final Activity activity, final CheckAppUpdateStatus info, final ToastUtil toastUtil) {
        if (PatchProxy.proxy(new Object[]{activity, info, toastUtil}, null, changeQuickRedirect, true, 30853, new Class[]{Activity.class, CheckAppUpdateStatus.class, ToastUtil.class}, Void.TYPE).isSupported) {
            return;
        }
        boolean storageAvailable = false;
        // Storage counts as available only when its state is "mounted" and
        // getExternalFilesDir(null) returns a directory. Any exception from that lookup is treated
        // as unavailable.
        if ("mounted".equals(Environment.getExternalStorageState())) {
            PatchProxyResult storageResult = PatchProxy.proxy(new Object[]{activity}, null, changeQuickRedirect, true, 30854, new Class[]{Activity.class}, Boolean.TYPE);
            if (storageResult.isSupported) {
                storageAvailable = (Boolean) storageResult.result;
            } else {
                try {
                    storageAvailable = activity.getExternalFilesDir(null) != null;
                } catch (Exception e) {
                    e.printStackTrace();
                    storageAvailable = false;
                }
            }
        }
        // Without storage, the method logs UPGRADE_FAIL_NO_SDCARD, shows a toast and starts no
        // download or report.
        if (!storageAvailable) {
            Analytics.onEvent("UPGRADE_FAIL_NO_SDCARD");
            ToastUtils.showToastWithContext(activity.getString(2131820848), activity);
            return;
        }
        // Creates the upgrade directory before building the target path inside it.
        FileUtils.ensureDirectory(DirectoryManager.getDirectory(DirectoryManager.DirectoryType.UPGRADE));
        File apkDir = DirectoryManager.getDirectory(DirectoryManager.DirectoryType.UPGRADE);
        StringBuilder nameBuilder = new StringBuilder("parent-");
        // Example: a vcname of "5.2.0" gives the file parent-5.2.0.apk in the upgrade directory.
        String apkName = nameBuilder.append(info.vcname).append(".apk").toString();
        File destFile = new File(apkDir, apkName);
        // The confirmation report is sent before the download starts, so it goes out even if the
        // download later fails.
        sendUpdateReport(info, true);
        String url = info.apkUrl;
        String title = info.tipTitle;
        // Update type 1 shows a progress dialog instead of a notification
        boolean showNotification = info.updateType != 1;
        // The callback receives the same file and info, so ApkInstallCallback can later check and
        // install that exact file.
        UpdateCallback callback = new UpdateCallback(activity, destFile, toastUtil, info);
        // Running downloads are keyed by absolute file path, and each value is a WeakReference to
        // its task.
        HashMap downloadTasks = DownloadUtils.runningTasks;
        // The title is passed twice, filling both the title and ticker slots of the DownloadUtils
        // signature.
        Object[] objArr = {activity, destFile, url, title, title, new Byte(showNotification ? (byte) 1 : (byte) 0), callback};
        Class[] clsArr = new Class[7];
        clsArr[0] = Activity.class;
        clsArr[1] = File.class;
        clsArr[2] = String.class;
        clsArr[3] = String.class;
        clsArr[4] = String.class;
        clsArr[5] = Boolean.TYPE;
        clsArr[6] = ResultCallback.class;
        if (PatchProxy.proxy(objArr, null, DownloadUtils.changeQuickRedirect, true, 29889, clsArr, Void.TYPE).isSupported) {
            return;
        }
        // Cancel an earlier download of the same file
        if (downloadTasks.containsKey(destFile.getAbsolutePath())) {
            // The entry is removed before cancelling, so the map never keeps a cancelled task. A
            // reference that was already cleared yields null and is skipped.
            AsyncTask previousTask = (DownloadUtils.DownloadTask) ((WeakReference) downloadTasks.remove(destFile.getAbsolutePath())).get();
            if (previousTask != null) {
                previousTask.cancel(true);
            }
        }
        DownloadUtils.DownloadTask task = new DownloadUtils.DownloadTask(0);
        task.file = destFile;
        task.url = url;
        task.callback = callback;
        task.useNotification = showNotification;
        // Notification mode posts an ongoing notification with a running chronometer. Channel
        // creation errors are ignored, and on Android O and later the builder is tied to the
        // "zybks_subscribe" channel.
        if (showNotification) {
            task.notificationManager = (NotificationManager) AppInitializer2.application.getSystemService("notification");
            PendingIntent.getActivity(AppInitializer2.application, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE);
            try {
                FileCleaner.createDownloadChannel();
            } catch (Exception e) {
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                task.notificationBuilder = new NotificationCompat.Builder(AppInitializer2.application, "zybks_subscribe");
            } else {
                task.notificationBuilder = new NotificationCompat.Builder(AppInitializer2.application);
            }
            task.notificationBuilder.setOngoing(true).setContentTitle(title).setTicker(title)
                    .setSmallIcon(activity.getApplicationInfo().icon)
                    .setContentText(AppInitializer2.application.getString(2131820711)).setWhen(System.currentTimeMillis())
                    .setUsesChronometer(true);
            // Clears any notification already posted under this id before the task posts progress.
            task.notificationManager.cancel(2131298543);
        } else {
            PatchProxyResult dialogResult = PatchProxy.proxy(new Object[]{activity,
                    "\u6b63\u5728\u4e3a\u60a8\u66f4\u65b0\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85",
                    new Byte((byte) 0), new Byte((byte) 0), null}, null,
                    DownloadProgressDialog.changeQuickRedirect, true, 30403,
                    new Class[]{Context.class, String.class, Boolean.TYPE, Boolean.TYPE, DialogInterface.OnCancelListener.class},
                    DownloadProgressDialog.class);
            DownloadProgressDialog progressDialog;
            if (dialogResult.isSupported) {
                progressDialog = (DownloadProgressDialog) dialogResult.result;
            } else {
                progressDialog = new DownloadProgressDialog(activity, 2131886700);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.setOnCancelListener(null);
                progressDialog.setMessage("\u6b63\u5728\u4e3a\u60a8\u66f4\u65b0\uff0c\u8bf7\u8010\u5fc3\u7b49\u5f85");
                try {
                    progressDialog.show();
                } catch (Exception e) {
                }
            }
            task.progressDialog = progressDialog;
        }
        // The thread-pool executor lets this task run alongside other AsyncTasks instead of
        // queueing behind them.
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        // The task is registered after it starts, so a later call for the same path finds and
        // cancels it.
        downloadTasks.put(destFile.getAbsolutePath(), new WeakReference<>(task));
    }

    /**
     * Clears the update badge once the installed version has reached the stored target.
     */
    public static void clearSkippedVersion() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 30843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        String updateVersionNameStr = PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME);
        // Example: a stored "3.1" with the app at "3.1" clears the count and the name, while an
        // empty stored value or "3.2" leaves both untouched.
        if (!TextUtils.isEmpty(updateVersionNameStr) && AppInitializer2.getVersionName().equals(updateVersionNameStr)) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
            PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
        }
    }
}
