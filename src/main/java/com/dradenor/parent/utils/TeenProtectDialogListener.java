/*
 * Handles the two buttons of the first teen-protection dialog. The left button records status 1 in
 * preferences and, without dismissing, builds a second, non-cancelable dialog through the same
 * ToastUtil. That dialog's buttons go to GuardianDialogListener with the same onAgree callback.
 * The right button dismisses, records status 0 and runs onAgree at once. Both paths count clicks
 * through PermissionDialogHelper, and the left path also counts the second dialog's display.
 */
package com.dradenor.parent.utils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.api.config.YongsterStatusPreference;
import com.dradenor.parent.base.CommonPreference;

import app.prefs.PreferenceHelper;

import app.dialog.BottomMarginDialogBuilder;
import app.dialog.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TeenProtectDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ToastUtil dialog;
    public final FragmentActivity activity;
    public final Function0<Unit> onAgree;

    public TeenProtectDialogListener(ToastUtil dialog, FragmentActivity activity, Function0 onAgree) {
        this.dialog = dialog;
        this.activity = activity;
        this.onAgree = onAgree;
    }

    @Override
    public void OnLeftButtonClick() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29959, new Class[0], Void.TYPE).isSupported){
            return;
        }
        PermissionDialogHelper helper = PermissionDialogHelper.INSTANCE;
        helper.incrementPreferenceCount(CommonPreference.TEEN_PROTECT_14_LOWER_CLICK);
        // The status is written before the guardian dialog exists, so it stays 1 even if the user
        // then leaves through that dialog's exit button.
        PreferenceHelper.putInt(YongsterStatusPreference.KEY_YONGSTER_STATUS, 1);
        ToastUtil toastUtil = dialog;
        FragmentActivity fragmentActivity = activity;
        // The first dialog is not dismissed here. The follow-up dialog comes from
        // bottomMarginDialog on the same ToastUtil, which GuardianDialogListener later dismisses.
        BottomMarginDialogBuilder builder = toastUtil.bottomMarginDialog(fragmentActivity);

        builder.title = "青少年守护";
        builder.message = ("由于您未满14岁，请确保您已获得监护人的同意，再使用App内功能");
        builder.negativeText = ("退出App");
        builder.positiveText = ("监护人已同意");
        // Both cancel flags are cleared before create(), so the guardian dialog is set up to close
        // only through its two buttons.
        builder.cancelable = false;
        builder.canceledOnTouchOutside = false;
        // onAgree is passed on instead of called, so agreement on this path reaches the caller
        // only after the guardian button.
        builder.setButtonClickListener((ToastUtil.ButtonClickListener) (new GuardianDialogListener(toastUtil, fragmentActivity, this.onAgree))).create();
        // Counted after create(), once for each left click.
        helper.incrementPreferenceCount(CommonPreference.TEEN_GUARDIAN_DIALOG_SHOW);
    }

    @Override
    public void OnRightButtonClick() {
        if(PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29960, new Class[0], Void.TYPE).isSupported){
            return;
        }
        dialog.dismissDialog();
        // The status is stored before onAgree runs, so the callback already sees 0.
        PreferenceHelper.putInt(YongsterStatusPreference.KEY_YONGSTER_STATUS, 0);
        onAgree.invoke();
        PermissionDialogHelper.INSTANCE.incrementPreferenceCount(CommonPreference.TEEN_PROTECT_14_HIGHER_CLICK);
    }
}
