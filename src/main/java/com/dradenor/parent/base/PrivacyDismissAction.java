/*
 * Closes the second confirmation dialog and then records acceptance through
 * PrivacyAgreement.acceptAgreement, passing along the callback handed down from the first privacy
 * dialog so the original caller receives the result.
 */
package com.dradenor.parent.base;

import androidx.fragment.app.FragmentActivity;

import callback.ResultCallback;

import kotlin.jvm.functions.Function0;

/**
 * Runs after the teen-protection age dialog that follows agreement in the second confirmation dialog.
 */
public final class PrivacyDismissAction implements Function0 {
    public PrivacyDismissAction(FragmentActivity activity, PrivacyConfirmDialog dialog, ResultCallback callback) {
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final Object invoke() {
        // Dismissed first so the dialog is gone before acceptance proceeds; null is returned only
        // to satisfy Function0's Object result.
        dialog.dismiss();
        PrivacyAgreement.acceptAgreement(activity, callback);
        return null;
    }

    public final PrivacyConfirmDialog dialog;
    public final FragmentActivity activity;
    public final ResultCallback callback;
}
