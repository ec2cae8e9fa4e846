package com.dradenor.parent.base;

import androidx.fragment.app.FragmentActivity;

import callback.ResultCallback;
import com.dradenor.parent.utils.PermissionDialogHelper;

/**
 * Result of the second privacy confirmation: agreeing goes on to the teen-protection age dialog,
 * declining closes the activity.
 */
public final class PrivacyConfirmCallback implements ResultCallback {
    public PrivacyConfirmCallback(FragmentActivity activity, PrivacyConfirmDialog dialog, ResultCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void callback(Object object) {
        Boolean agreed = (Boolean) object;
        if (agreed) {
            PermissionDialogHelper.showTeenProtectDialog(activity, new PrivacyDismissAction(activity, dialog, callback));
            return;
        }
        // declined twice: leave the app
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }

    public final FragmentActivity activity;
    public final PrivacyConfirmDialog dialog;
    public final ResultCallback callback;
}
