package com.dradenor.parent.activity.passport;

import android.text.TextUtils;

import app.account.LabelValue;
import callback.ResultCallback;
import com.dradenor.parent.R;
import com.dradenor.parent.utils.ToastUtils;

/**
 * The third-party registration of the phone bind page: the session token of the reply is saved and
 * the user's info fetched (the page then saves the login); a reply without a token closes the
 * waiting dialog with the get-info error.
 */
public final class RegisterSuccessCallback implements ResultCallback {
    public final UserPhoneBindActivity activity;

    public RegisterSuccessCallback(UserPhoneBindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(Object obj) {
        LabelValue result = (LabelValue) obj;
        if (result == null || TextUtils.isEmpty(result.label)) {
            activity.getDialogUtil().dismissWaitingDialog();
            ToastUtils.showToast(activity.getString(R.string.user_account_get_info_error));
            return;
        }
        PassportSessionManager.INSTANCE.saveToken(result.label);
        new SytaRexManager2().fetchUserInfo(new PhoneBindSuccessCallback(activity), new PhoneBindErrorCallback(activity));
    }
}
