/*
 * The incoming ResultCallback is passed unchanged into UserPrivacyAcceptAction or
 * PrivacyConfirmCallback, so whichever path reaches PrivacyAgreement.acceptAgreement reports to
 * the same original callback.
 */
package com.dradenor.parent.base;

import android.content.Intent;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import androidx.fragment.app.FragmentActivity;

import callback.ResultCallback;
import com.dradenor.parent.activity.init.WebProtocolActivity;
import com.dradenor.parent.utils.PermissionDialogHelper;

import ui.span.ActivityLinkSpan;

/**
 * Result of the first privacy dialog: agreeing leads on to the teen-protection age dialog,
 * declining shows a second confirmation.
 */
public final class UserPrivacyCallback implements ResultCallback {
    public UserPrivacyCallback(FragmentActivity activity, UserPrivacyDialog dialog, ResultCallback callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public final void callback(Object object) {
        // Expects a non-null Boolean; any other result type fails the cast.
        Boolean agreed = (Boolean) object;
        if (agreed) {
            PermissionDialogHelper.showTeenProtectDialog(activity, new UserPrivacyAcceptAction(activity, dialog, callback));
            return;
        }
        // On decline the first dialog closes here; on agree it stays open until
        // UserPrivacyAcceptAction dismisses it after the age dialog.
        dialog.dismiss();
        // ask once more, linking the three agreements inside the text
        Spanned spanned = Html.fromHtml("请您再认真阅读一下《示例学习宝用户服务协议》、《示例学习宝用户隐私政策》和《示例学习宝儿童隐私政策》");
        SpannableStringBuilder text = new SpannableStringBuilder(spanned);
        Intent serviceIntent = WebProtocolActivity.createIntent(activity,
                "https://docs.example/privacy/user-service");
        // Span offsets index the literal text: the nine-character lead-in puts the first 《…》 title
        // at 9 to 22, then one separator character precedes each of 23 to 36 and 37 to 50, every
        // title being 13 characters long. Changing the wording means recomputing them.
        text.setSpan(new ActivityLinkSpan(activity, -23982, serviceIntent), 9, 22, 33);
        Intent privacyIntent = WebProtocolActivity.createIntent(activity,
                "https://docs.example/privacy/user-privacy");
        text.setSpan(new ActivityLinkSpan(activity, -23982, privacyIntent), 23, 36, 33);
        Intent childrenIntent = WebProtocolActivity.createIntent(activity,
                "https://docs.example/privacy/children-privacy");
        text.setSpan(new ActivityLinkSpan(activity, -23982, childrenIntent), 37, 50, 33);
        PrivacyConfirmDialog confirmDialog = new PrivacyConfirmDialog(activity, text);
        // Set before show so the confirmation's answer reaches PrivacyConfirmCallback, which
        // carries the new dialog plus the original callback.
        confirmDialog.callback = new PrivacyConfirmCallback(activity, confirmDialog, callback);
        confirmDialog.show();
    }

    public final FragmentActivity activity;
    public final UserPrivacyDialog dialog;
    public final ResultCallback callback;
}
