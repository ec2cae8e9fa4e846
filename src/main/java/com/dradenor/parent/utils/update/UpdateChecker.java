/*
 * Checks the server for a newer app build, then either shows an update dialog or downloads
 * straight away, verifies the downloaded APK and hands it to the installer, falling back to
 * opening the download URL in a browser. Control runs from run through the request callback into
 * checkUpgrade and showUpDateDialog, or into directUpgrade, and both reach downloadApkAndInstall,
 * which waits for storage permission, downloads, checks the file and its MD5 in a background task,
 * then installs or calls manualUpdate. The static isUpdating flag, shared by all of these, keeps a
 * second update flow from starting while one is running. Preferences hold the force flag, the last
 * version shown in a dialog and the pending version behind the unread update badge.
 */
package com.dradenor.parent.utils.update;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.baidu.homework.callback.ResultCallback;
import com.baidu.homework.common.event.FragmentEventBus;
import com.baidu.homework.common.task.BackgroundExecutor;
import com.baidu.homework.common.net.ApiRequest;
import com.baidu.homework.common.net.NetError;
import com.baidu.homework.common.ui.dialog.DialogUtil;
import com.baidu.homework.common.utils.FileUriUtils;
import com.baidu.homework.common.utils.PreferenceUtils;
import com.yanzhenjie.permission.Action;
import com.dradenor.api.ApiCore;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import com.dradenor.parent.R;
import com.dradenor.parent.activity.base.BaseActivity;
import com.dradenor.parent.activity.index.StartHelper;
import com.dradenor.parent.base.BaseApplication;
import com.dradenor.parent.base.CommonPreference;
import app.message.MessageUnreadRegistry;
import com.dradenor.parent.user.LoginUtils;
import com.dradenor.parent.utils.DownloadUtil;
import com.dradenor.parent.utils.ToastUtil;
import com.dradenor.permission.PermissionCheck;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.util.List;

/**
 * All members are static, so no instance is ever created; state lives only in isUpdating and in
 * preferences.
 */
public class UpdateChecker {

    /**
     * Set by checkUpgrade and directUpgrade. It is cleared by the close button, dialog cancel,
     * exitApp, the download callback, a missing SD card and denied permission. Volatile so that
     * the network and download callbacks see the latest value.
     */
    public static volatile boolean isUpdating;
    /**
     * Values callers pass as the from argument of run.
     */
    public static final String FROM_WEB = "web";
    public static final String FROM_SETUP = "setup";
    public static final String FROM_INDEX = "index";

    /**
     * Convenience overload that passes no start-dialog listener and no result callback.
     */
    public static void run(final Activity activity, final boolean autoCheck, final boolean autoDownload, final String from) {
        run(activity, autoCheck, autoDownload, from, null, null);
    }

    /**
     * Callback codes: 1 when an applicable update with a URL exists, 0 when there is none, -1 on a
     * network error. startDialogListener gets true only when the dialog or the direct download was
     * started.
     */
    public static void run(final Activity activity, final boolean autoCheck, final boolean autoDownload,
                           final String from, final StartHelper.StartDialogListener startDialogListener, final ResultCallback<Integer> callback) {
        // The request may finish after the screen closes. The weak reference stops the pending
        // callback from keeping the activity alive, and the callback returns early if the activity
        // is gone or finishing.
        final WeakReference<Activity> activityRef = new WeakReference<Activity>(activity);
        // Reusing the activity's own DialogUtil lets the waiting dialog shown here be dismissed
        // later through the same instance.
        final DialogUtil dialogUtil = activity instanceof BaseActivity ? ((BaseActivity) activity).getDialogUtil() : new DialogUtil();
        if (!autoCheck) {
            dialogUtil.showWaitingDialog(activity, null, "正在检测最新版本", true, false, null);
        }

        ApiCore.getInstance().checkAppUpdate(activity, Build.MODEL,
                LoginUtils.getInstance().getGradeId(), new com.baidu.homework.base.ResultCallback<CheckAppUpdateStatus>() {
                    @Override
                    public void callback(CheckAppUpdateStatus versionInfo) {
                        Activity activity = activityRef.get();
                        if (activity == null || activity.isFinishing())
                            return;

                        // automatic checks handle every update type, manual checks only type 1
                        boolean needOper = autoCheck || versionInfo.updateType == 1;
                        // An empty apkUrl is treated as "no update", even if other fields are
                        // filled.
                        if (!TextUtils.isEmpty(versionInfo.apkUrl) && needOper) {
                            if (callback != null) {
                                callback.callback(1);
                            }
                            if (!autoCheck) {
                                dialogUtil.dismissWaitingDialog();
                            }
                            // Rewritten on every applicable result, so it returns to false once
                            // the server stops marking the update as forced.
                            PreferenceUtils.setBoolean(CommonPreference.FORCE_UPDATE, versionInfo.forceUp == 1);
                            // A forced update or a manual check always prompts. An automatic check
                            // prompts only when showUpdate finds a new version name. Example:
                            // automatic, forceUp 0, vcname "2.1" already stored as last shown, so
                            // showUpdate returns false and the else branch runs.
                            if (versionInfo.forceUp == 1 || !autoCheck || showUpdate(versionInfo.vcname)) {
                                // autoDownload skips the dialog and starts the download at once.
                                if (autoDownload) {
                                    directUpgrade(activity, versionInfo, dialogUtil);
                                } else {
                                    // Passing true makes showUpDateDialog store vcname as the last
                                    // shown version, which suppresses the next automatic prompt
                                    // for that same version.
                                    checkUpgrade(dialogUtil, activity, versionInfo, true, from);
                                }
                                if (startDialogListener != null) {
                                    startDialogListener.updateDialog(true);
                                }
                            } else {
                                // A suppressed prompt is reported to the server with flag 0, the
                                // same as a decline.
                                reportStatus(versionInfo, false);
                                if (startDialogListener != null) {
                                    startDialogListener.updateDialog(false);
                                }
                            }

                            // The badge is updated whether or not the dialog was shown.
                            handleUpdateInfo(true, versionInfo.updateType, versionInfo.vcname);
                            return;
                        }
                        // No applicable update. Only a manual check closes its waiting dialog and
                        // tells the user the app is current.
                        if (!autoCheck) {
                            dialogUtil.dismissWaitingDialog();
                            ToastUtil.showToast(activity, activity.getString(R.string.user_check_version_newest), false);
                        }
                        if (callback != null) {
                            callback.callback(0);
                        }
                        handleUpdateInfo(false, versionInfo.updateType, versionInfo.vcname);
                        if (startDialogListener != null) {
                            startDialogListener.updateDialog(false);
                        }
                    }
                }, new ApiRequest.ErrorListener() {
                    @Override
                    public void onErrorResponse(NetError error) {
                        // Network failure: only the manual check has a waiting dialog to close,
                        // and no badge state is touched.
                        if (!autoCheck) {
                            dialogUtil.dismissWaitingDialog();
                        }
                        if (callback != null) {
                            callback.callback(-1);
                        }
                        if (startDialogListener != null) {
                            startDialogListener.updateDialog(false);
                        }
                    }
                });
    }

    /**
     * Keeps the unread update badge in sync. It stays raised only for a successful result with
     * updateType 1. Example: versionName "3.0" with last clicked "2.9" sets the count to 1 and
     * stores "3.0". If the last clicked version is "3.0", the count is left unchanged and "3.0" is
     * stored. Any other case clears both the count and the stored name.
     */
    static void handleUpdateInfo(boolean success, int updateType, String versionName) {
        if (success) {
            if (updateType == 1) {
                String lastClickVersionName = PreferenceUtils.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_CLICK_VERSION_NAME);
                // isEmpty comes first, so a null versionName is never compared and never raises
                // the badge.
                if (!TextUtils.isEmpty(versionName) && !versionName.equals(lastClickVersionName)) {
                    MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 1);
                }
                PreferenceUtils.setString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, versionName);
            } else {
                MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
                PreferenceUtils.setString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
            }
        } else {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
            PreferenceUtils.setString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
        }
    }

    /**
     * Once the running app's version name equals the stored pending version, the badge and the
     * stored name are cleared.
     */
    public static void resetUpdateInfo() {
        String lastVersionName = PreferenceUtils.getString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME);
        if (!TextUtils.isEmpty(lastVersionName) && BaseApplication.getVersionName().equals(lastVersionName)) {
            MessageUnreadRegistry.updateCount(MessageUnreadRegistry.MessageType.USER_UPDATE_MESSAGE, 0);
            PreferenceUtils.setString(CommonPreference.KEY_UPDATE_LAST_NORMAL_VERSION_NAME, "");
        }
    }

    /**
     * Sends the server task id with flag 1 when a download starts and 0 when the update is
     * suppressed, closed, cancelled or the app exits. No success or error listener is attached.
     */
    static void reportStatus(CheckAppUpdateStatus versionInfo, boolean status) {
        int flag = status ? 1 : 0;
        ApiCore.getInstance().updateReport(BaseApplication.getApplication(), versionInfo.taskId, flag, null, null);
    }

    /**
     * Returns false only when the server's version name equals the one last stored by
     * showUpDateDialog, so each version prompts once on automatic checks.
     */
    static boolean showUpdate(String currentVersion) {
        CommonPreference currentKey = CommonPreference.KEY_UPDATE_LAST_VERSION_NAME;
        String lastVersion = PreferenceUtils.getString(currentKey);
        if (lastVersion.equals(currentVersion)) {
            return false;
        }
        return true;
    }

    /**
     * Claims isUpdating before anything else, so a second call while an update flow is active
     * returns without showing another dialog. dismissDialog clears whatever dialog this DialogUtil
     * holds before the update dialog appears.
     */
    static void checkUpgrade(DialogUtil dialogUtil, Activity activity, final CheckAppUpdateStatus versionInfo,
                                     boolean updateVersionNameForNoMandatoryOption, String from) {
        if (!isUpdating) {
            isUpdating = true;
        } else {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        dialogUtil.dismissDialog();
        showUpDateDialog(dialogUtil, activity, versionInfo, updateVersionNameForNoMandatoryOption, from);
    }

    /**
     * Optional updates get a close button and a cancelable dialog. Forced updates hide close, show
     * the exit button and tip, cannot be cancelled, and turn Back into exiting the app. Both kinds
     * share the update button, which starts the download.
     */
    static void showUpDateDialog(DialogUtil dialogUtil, final Activity context,
                                         final CheckAppUpdateStatus versionInfo, boolean updateVersonName, String from) {
        // final because the click and cancel listeners below capture the dialog.
        final 
        Dialog dialog = new Dialog(context, R.style.TransparentDialog);
        View v = View.inflate(context, R.layout.update_check_dialog, null);
        View closeView = v.findViewById(R.id.update_close);
        View exitView = v.findViewById(R.id.update_exit);
        View forceTipsView = v.findViewById(R.id.update_force_tips);

        if (versionInfo.forceUp != 1) {
            // 非强制更新
            closeView.setVisibility(View.VISIBLE);
            forceTipsView.setVisibility(View.GONE);
            exitView.setVisibility(View.GONE);

            closeView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // Clearing the flag lets a later check show the dialog again.
                    isUpdating = false;
                    reportStatus(versionInfo, false);
                    if (dialog.isShowing()) {
                        // Exceptions from dismiss are swallowed so the click handler cannot crash
                        // the activity.
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                    FragmentEventBus.onEvent("KS_N11_3_2");
                }
            });
            // Touch-outside is disabled below, so cancel here comes from the Back key. It does the
            // same cleanup as the close button but without the event.
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface arg0) {
                    isUpdating = false;
                    reportStatus(versionInfo, false);
                }
            });

        } else {
            // 强制更新
            closeView.setVisibility(View.GONE);
            forceTipsView.setVisibility(View.VISIBLE);
            exitView.setVisibility(View.VISIBLE);

            exitView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    exitApp(context, versionInfo);
                    FragmentEventBus.onEvent("KS_N11_7_2");
                }
            });
            // Checking repeat count 0 makes a held Back key trigger the exit only once. Returning
            // false lets the key pass on, but the non-cancelable dialog stays open.
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                        exitApp(context, versionInfo);
                    }
                    return false;
                }
            });
        }

        View updateBtnView = v.findViewById(R.id.update_btn);
        updateBtnView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Separate events are logged for forced and optional updates.
                if (versionInfo.forceUp == 1) {
                    FragmentEventBus.onEvent("KS_N11_6_2");
                } else {
                    FragmentEventBus.onEvent("KS_N11_4_2");
                }
                // isUpdating, set by checkUpgrade, stays true through the download until its
                // callback or a failure branch clears it.
                downloadApkAndInstall(context, versionInfo, dialogUtil);
                if (dialog.isShowing()) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }

        });
        TextView contentView = (TextView) v.findViewById(R.id.update_content);
        // tipContent arrives as pipe-separated lines.
        contentView.setText(getLineString(versionInfo.tipContent));
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(false);
        // A forced update cannot be dismissed by Back, leaving only the update and exit buttons.
        dialog.setCancelable(versionInfo.forceUp == 1 ? false : true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.CommonDialogAnim);
        }
        dialog.show();
        
        // The version is recorded only after show(), so showUpdate suppresses later automatic
        // prompts only for a version the user actually saw.
        if (updateVersonName) {
            PreferenceUtils.setString(CommonPreference.KEY_UPDATE_LAST_VERSION_NAME, versionInfo.vcname);
        }
        
        if (versionInfo.forceUp == 1) {
            FragmentEventBus.onEvent("KS_N11_5_1");
        } else {
            FragmentEventBus.onEvent("KS_N11_2_1");
        }
    }

    /**
     * Clears the flag and reports a decline before exiting, since exiting ends any chance to do
     * either later.
     */
    static void exitApp(Activity context, CheckAppUpdateStatus versionInfo) {
        isUpdating = false;
        reportStatus(versionInfo, false);
        com.baidu.homework.common.utils.AppExitUtil.exitApp(context);
    }

    /**
     * Splits on a literal "|" (escaped because split takes a regex) and joins the parts with
     * newlines. Example: "Fix A|Fix B" becomes "Fix A\nFix B". Null or empty input gives "", and
     * trailing empty parts are dropped by split, so "A|" gives "A".
     */
    private static String getLineString(String tipContent) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(tipContent)) {
            String[] tipContentArray = tipContent.split("\\|");
            for (int i = 0; i < tipContentArray.length; i++) {
                sb.append(tipContentArray[i]);
                if (i < tipContentArray.length - 1) {
                    sb.append("\n");
                }
            }
        }
        return sb.toString();
    }

    /**
     * Offers to open the download url outside the app when the automatic install did not work.
     */
    static void manualUpdate(final DialogUtil dialogUtil, final Activity context, final String url) {
        // The dialog cannot be shown on a finishing activity.
        if (context.isFinishing())
            return;
        FragmentEventBus.onEvent("MANUAL_UPGRADE");
        // The left button only closes the dialog. The right button opens the URL in a browser and
        // logs an event and a toast when no browser could open it.
        dialogUtil.showDialog((Context) context,
                context.getString(R.string.common_tip),
                context.getString(R.string.user_manual_upgrade_cancel),
                context.getString(R.string.user_manual_upgrade_ok),
                new DialogUtil.ButtonClickListener() {
                    @Override
                    public void OnLeftButtonClick() {
                    }

                    @Override
                    public void OnRightButtonClick() {
                        if (!com.dradenor.parent.utils.IntentUtils.openUrlInBrowser(context, url)) {
                            FragmentEventBus.onEvent("MANUAL_UPGRADE_FAIL");
                            ToastUtil.showToast(context, R.string.common_download_error, false);
                        }
                    }
                },
                context.getString(R.string.user_manual_upgrade));
    }

    /**
     * Same single-flow guard as checkUpgrade, but the flag is set only after the finishing check
     * passes. A null dialogUtil is replaced so the download callback can always dismiss its
     * waiting dialog.
     */
    static void directUpgrade(Activity activity, CheckAppUpdateStatus versionInfo, DialogUtil dialogUtil) {
        if (isUpdating) {
            return;
        }

        if (activity.isFinishing()) {
            return;
        }
        isUpdating = true;
        if (dialogUtil == null) {
            dialogUtil = new DialogUtil();
        }

        downloadApkAndInstall(activity, versionInfo, dialogUtil);
    }

    /**
     * Storage permissions come first. On success the APK is downloaded, verified and installed. On
     * denial the flag is cleared and the user is told why.
     */
    static void downloadApkAndInstall(final Activity context, final CheckAppUpdateStatus versionInfo, final DialogUtil dialogUtil) {
        Action<List<String>> sucCB = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                // Needs both a mounted external storage state and a non-null app external files
                // directory, though the APK itself is written to a package-named folder at the
                // storage root.
                boolean isHaveSdCard = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                        && existExternalFilesDir(context);
                if (isHaveSdCard) {
                    String filePath = Environment.getExternalStorageDirectory() + "/" + context.getPackageName();
                    File saveDirFile = new File(filePath);
                    saveDirFile.mkdirs();
                    // Emptying the folder removes earlier downloads. The MD5 in the file name
                    // keeps different builds from sharing a name.
                    FileUriUtils.cleanDirectory(saveDirFile);
                    final File downloadFile = new File(saveDirFile, "parent-" + versionInfo.md5 + ".apk");
                    // Reported as accepted before the download result is known.
                    reportStatus(versionInfo, true);
                    DownloadUtil.download(context, downloadFile, versionInfo.apkUrl,
                            versionInfo.tipTitle,versionInfo.tipTitle, versionInfo.forceUp != 1, new ResultCallback<Boolean>() {
                                @Override
                                public void callback(final Boolean object) {
                                    // The waiting dialog and the flag are cleared as soon as the
                                    // download reports back, before verification runs.
                                    dialogUtil.dismissWaitingDialog();
                                    isUpdating = false;
                                    if (object) {
                                        // BackgroundExecutor runs work(), which checks that the
                                        // file exists and matches the expected MD5, and passes its
                                        // result to post(), which installs the APK. A failed check
                                        // or a failed install both fall back to manualUpdate.
                                        BackgroundExecutor.execute(new BackgroundExecutor.Task<Boolean>() {
                                            @Override
                                            public void post(Boolean result) {
                                                if (result) {
                                                    if (!app.prefs.AppUtils.installApk(context, downloadFile)) {
                                                        manualUpdate(dialogUtil, context, versionInfo.apkUrl);
                                                    }
                                                } else {
                                                    manualUpdate(dialogUtil, context, versionInfo.apkUrl);
                                                }
                                            }

                                            @Override
                                            public Boolean work() {
                                                return FileUriUtils.checkFile(downloadFile)
                                                        && matchesMd5(downloadFile, versionInfo.md5);
                                            }

                                        });
                                    } else {
                                        manualUpdate(dialogUtil, context, versionInfo.apkUrl);
                                    }
                                }
                            });
                } else {
                    isUpdating = false;
                    FragmentEventBus.onEvent("UPGRADE_FAIL_NO_SDCARD");
                    ToastUtil.showToast(context, context.getString(R.string.common_update_fail_no_sdcard), false);
                }
            }
        };
        Action<List<String>> failCB = new Action<List<String>>() {
            @Override
            public void onAction(List<String> permissions) {
                isUpdating = false;
                ToastUtil.showToast(context, context.getString(R.string.common_update_fail_sdcard_permission_deny), false);
            }
        };
        // Read and write storage are requested together. sucCB runs only when both are granted.
        PermissionCheck.checkPermission(context, sucCB, failCB, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Streams the file in 8 KB chunks into an MD5 digest, builds lowercase hex with two characters
     * per byte, and compares it to the trimmed expected value ignoring case. Any exception while
     * reading or hashing counts as a mismatch.
     */
    private static boolean matchesMd5(File file, String md5) {
        if (TextUtils.isEmpty(md5)) {
            return true;
        }
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : digest.digest()) {
                // Masking after the shift removes sign extension. Byte 0x0A gives '0' then 'a',
                // and byte -1 (0xFF) gives 'f' twice rather than a negative digit.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString().equalsIgnoreCase(md5.trim());
        } catch (Exception e) {
            return false;
        } finally {
            // The stream is closed in finally on every path, and close errors are ignored so they
            // cannot change the result.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * True only when getExternalFilesDir returns a directory. Any exception it throws is logged
     * and counts as no directory.
     */
    private static boolean existExternalFilesDir(Activity context) {
        boolean ret = false;
        try {
            if (context.getExternalFilesDir(null) != null) {
                ret = true;
            }
        } catch (Exception e) {
            ret = false;
            e.printStackTrace();
        }

        return ret;
    }
}
