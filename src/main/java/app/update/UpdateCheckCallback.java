/*
 * Handles a successful update-check response and decides whether to show the update dialog. When
 * forceCheck is false, it needs updateType 1, closes the waiting dialog, and shows a toast if
 * there is no update. When forceCheck is true, any response with an apkUrl counts as an update,
 * but a non-forced version already shown once is suppressed. The optional callback gets 0 for no
 * update or 1 for an update, and finishListener gets true once the show step is reached. The
 * dialog it builds wires up the dismiss, cancel, confirm, key and storage-permission listeners,
 * and AppUpdater.upgrading stops a second dialog from opening while one flow is active.
 */
package app.update;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.dradenor.parent.base.CommonPreference;
import com.dradenor.parent.utils.ToastUtils;

import java.lang.ref.WeakReference;

import analytics.Analytics;
import com.dradenor.api.entity.CheckAppUpdateStatus;
import callback.ResultCallback;
import app.dialog.ToastUtil;
import app.prefs.PreferenceHelper;
import app.popup.PopupCallback;

/**
 * 请求成功回调
 */
public final class UpdateCheckCallback implements ResultCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held weakly, so a pending response does not keep the activity reachable. The response is
     * dropped if the activity was collected or is finishing.
     */
    public final WeakReference activityRef;
    public final ToastUtil updater;
    public final ResultCallback callback;
    public final String source;
    public final PopupCallback finishListener;
    /**
     * When true, updateType is ignored, no waiting dialog or toast is handled, and non-forced
     * versions already shown are suppressed.
     */
    public final boolean forceCheck;

    public UpdateCheckCallback(WeakReference activityRef, boolean forceCheck, ResultCallback callback, ToastUtil updater, String source, PopupCallback finishListener) {
        this.activityRef = activityRef;
        this.forceCheck = forceCheck;
        this.callback = callback;
        this.updater = updater;
        this.source = source;
        this.finishListener = finishListener;
    }

    private void handleUpdateInfo(CheckAppUpdateStatus accountInfo) {
        if (PatchProxy.proxy(new Object[]{accountInfo}, this, changeQuickRedirect, false, 30857, new Class[]{CheckAppUpdateStatus.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity activity = (Activity) activityRef.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        // Example: forceCheck false with updateType 2 gives hasUpdate false, so the no-update
        // branch runs even if apkUrl is set. With forceCheck true, an empty apkUrl still leads to
        // that branch.
        boolean hasUpdate = forceCheck || accountInfo.updateType == 1;
        if (TextUtils.isEmpty(accountInfo.apkUrl) || !hasUpdate) {
            // The toast and the waiting-dialog close happen only when forceCheck is false.
            if (!forceCheck) {
                updater.dismissWaitingDialog();
                ToastUtils.showToastWithContext(activity.getString(2131821460), activity);
            }
            ResultCallback resultCallback = callback;
            if (resultCallback != null) {
                resultCallback.callback(0);
            }
            AppUpdater.recordUserUpdateClick(accountInfo.updateType, accountInfo.vcname, false);
            PopupCallback listener = finishListener;
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        // The callback gets 1 before the duplicate-version check, so it reports an update even if
        // that check later suppresses the dialog.
        ResultCallback resultCallback = callback;
        if (resultCallback != null) {
            resultCallback.callback(1);
        }
        // As in the no-update branch, the waiting dialog is closed only when forceCheck is false.
        if (!forceCheck) {
            updater.dismissWaitingDialog();
        }
        // 记录是否为强制更新包
        PreferenceHelper.putBoolean(CommonPreference.FORCE_UPDATE, accountInfo.forceUp == 1);
        // The forced flag has just been stored, before this check, so it reflects this response
        // even if no dialog appears. Only non-forced updates under forceCheck are deduplicated;
        // forced updates always reach the show step.
        if (accountInfo.forceUp != 1 && forceCheck) {
            String lastVersion = accountInfo.vcname;
            // A patched result is negated, so a patch returning true lets the dialog show. Without
            // a patch, a stored last version name equal to vcname suppresses the dialog.
            PatchProxyResult versionResult = PatchProxy.proxy(new Object[]{lastVersion}, null, AppUpdater.changeQuickRedirect,
                    true, 30845, new Class[]{String.class}, Boolean.TYPE);
            // 非强制更新的同一版本只弹一次
            if (versionResult.isSupported ? !((Boolean) versionResult.result).booleanValue()
                    : PreferenceHelper.getString(CommonPreference.KEY_UPDATE_LAST_VERSION_NAME).equals(lastVersion)) {
                // On suppression the update is reported as declined and finishListener gets false,
                // but the click record still passes true.
                AppUpdater.sendUpdateReport(accountInfo, false);
                PopupCallback listener = finishListener;
                if (listener != null) {
                    listener.onResult(false);
                }
                AppUpdater.recordUserUpdateClick(accountInfo.updateType, accountInfo.vcname, true);
                return;
            }
        }
        ToastUtil updater = this.updater;
        String source = this.source;
        // Proceeds only when no patch handles the show step and upgrading is not already set.
        // Otherwise it falls through to report true to finishListener. The Byte 1 argument carries
        // the boolean true for the patch signature.
        if (!PatchProxy.proxy(new Object[]{updater, activity, accountInfo, new Byte((byte) 1), source}, null,
                AppUpdater.changeQuickRedirect, true, 30846,
                new Class[]{ToastUtil.class, Activity.class, CheckAppUpdateStatus.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported
                && !AppUpdater.upgrading) {
            // Set before the dialog is built. The cancel paths, the always-denied permission path
            // and the download callback clear it again.
            AppUpdater.upgrading = true;
            if (!activity.isFinishing()) {
                updater.dismissDialog();
                if (!PatchProxy.proxy(new Object[]{updater, activity, accountInfo, new Byte((byte) 1), source}, null,
                        AppUpdater.changeQuickRedirect, true, 30847,
                        new Class[]{ToastUtil.class, Activity.class, CheckAppUpdateStatus.class, Boolean.TYPE, String.class}, Void.TYPE).isSupported) {
                    Dialog dialog = new Dialog(activity, 2131886700);
                    View view = View.inflate(activity, 2131493771, null);
                    View cancelButton = view.findViewById(2131299877);
                    View exitButton = view.findViewById(2131299879);
                    View exitDivider = view.findViewById(2131299880);
                    // Non-forced dialogs show a cancel button that dismisses and reports the
                    // update as declined, and they accept cancel events. Forced dialogs hide it
                    // and instead show an exit button and a key listener, both of which lead to
                    // AppUpdater.resetUpgrade.
                    if (accountInfo.forceUp != 1) {
                        cancelButton.setVisibility(View.VISIBLE);
                        exitDivider.setVisibility(View.GONE);
                        exitButton.setVisibility(View.GONE);
                        cancelButton.setOnClickListener(new DismissClickListener(accountInfo, dialog));
                        dialog.setOnCancelListener(new UpdateCancelListener(accountInfo));
                    } else {
                        cancelButton.setVisibility(View.GONE);
                        exitDivider.setVisibility(View.VISIBLE);
                        exitButton.setVisibility(View.VISIBLE);
                        exitButton.setOnClickListener(new UpdateConfirmClickListener(activity, accountInfo));
                        dialog.setOnKeyListener(new UpdateKeyListener(activity, accountInfo));
                    }
                    // The update button is wired in both modes and dismisses this same dialog
                    // after handling permission.
                    view.findViewById(2131299876).setOnClickListener(new StoragePermissionClickListener(accountInfo, activity, updater, dialog));
                    TextView notesView = (TextView) view.findViewById(2131299878);
                    String notes = accountInfo.tipContent;
                    PatchProxyResult notesResult = PatchProxy.proxy(new Object[]{notes}, null,
                            AppUpdater.changeQuickRedirect, true, 30849, new Class[]{String.class}, String.class);
                    String formattedNotes;
                    if (notesResult.isSupported) {
                        formattedNotes = (String) notesResult.result;
                    } else {
                        // 更新说明以 | 分隔，每段占一行
                        StringBuilder builder = new StringBuilder();
                        if (!TextUtils.isEmpty(notes)) {
                            // Example: tipContent "A|B|C" becomes three lines "A\nB\nC". Because
                            // split drops trailing empty parts, "A|B|" gives "A\nB". A null or
                            // empty tipContent gives empty text.
                            String[] lines = notes.split("\\|");
                            for (int i = 0; i < lines.length; i++) {
                                builder.append(lines[i]);
                                if (i < lines.length - 1) {
                                    builder.append("\n");
                                }
                            }
                        }
                        formattedNotes = builder.toString();
                    }
                    notesView.setText(formattedNotes);
                    dialog.setContentView(view);
                    dialog.setCanceledOnTouchOutside(false);
                    // A forced dialog cannot be cancelled, so the back key leaves it open and only
                    // UpdateKeyListener reacts to it.
                    dialog.setCancelable(accountInfo.forceUp != 1);
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setWindowAnimations(2131886356);
                    }
                    dialog.show();
                    // The version name is saved only after the dialog is shown. This stored value
                    // is what the duplicate check above compares against on later checks.
                    PreferenceHelper.putString(CommonPreference.KEY_UPDATE_LAST_VERSION_NAME, accountInfo.vcname);
                    if (accountInfo.forceUp == 1) {
                        Analytics.logEvent("KS_N11_5_1");
                    } else {
                        Analytics.logEvent("KS_N11_2_1");
                    }
                }
            }
        }
        // Reached both after showing the dialog and when upgrading or a patch blocked it; in every
        // such case it reports true.
        PopupCallback listener = finishListener;
        if (listener != null) {
            listener.onResult(true);
        }
        AppUpdater.recordUserUpdateClick(accountInfo.updateType, accountInfo.vcname, true);
    }
    @Override
    public final void callback(Object o) {
        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 30858, new Class[]{Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // The response must be a CheckAppUpdateStatus; any other object throws ClassCastException.
        handleUpdateInfo((CheckAppUpdateStatus) o);
    }
}
