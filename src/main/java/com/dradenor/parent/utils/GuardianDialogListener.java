/*
 * Handles the two buttons of the guardian dialog that TeenProtectDialogListener builds. The left
 * button closes the dialog and calls AppUtils.goHome. The right button closes it and runs the
 * onAgree callback passed down from the first dialog. Each click also increments its own
 * preference counter through PermissionDialogHelper.
 */
package com.dradenor.parent.utils;

import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.base.CommonPreference;

import app.prefs.AppUtils;

import app.dialog.ToastUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class GuardianDialogListener implements ToastUtil.ButtonClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The ToastUtil that built the dialog; both buttons call dismissDialog on it.
     */
    public final ToastUtil dialog;
    public final FragmentActivity activity;
    /**
     * The same callback the first dialog received, so the caller's continuation runs only after
     * this second confirmation.
     */
    public final Function0<Unit> onAgree;

    public GuardianDialogListener(ToastUtil dialog, FragmentActivity activity, Function0 onAgree) {
        this.dialog = dialog;
        this.activity = activity;
        this.onAgree = onAgree;
    }

    @Override
    public void OnLeftButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29961, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil toastUtil = this.dialog;
        toastUtil.dismissDialog();
        // Dismissal happens first, so the dialog is already closed when goHome runs.
        AppUtils.goHome(this.activity);
        PermissionDialogHelper.INSTANCE.incrementPreferenceCount(CommonPreference.TEEN_GUARDIAN_EXIT_APP_CLICK);
    }

    @Override
    public void OnRightButtonClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 29962, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtil toastUtil = this.dialog;
        toastUtil.dismissDialog();
        // onAgree runs after dismissal, so anything it shows is not covered by this dialog.
        this.onAgree.invoke();
        PermissionDialogHelper.INSTANCE.incrementPreferenceCount(CommonPreference.TEEN_GUARDIAN_AGREEMENT_CLICK);
    }
}
