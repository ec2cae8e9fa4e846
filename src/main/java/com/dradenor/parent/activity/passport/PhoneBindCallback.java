/*
 * Success callback for phone binding. It writes the bound number into the current user held by
 * UserManager and clears the activity's last send record. It then shows a string-resource toast
 * and finishes the activity with result -1, which is Activity.RESULT_OK.
 */
package com.dradenor.parent.activity.passport;

import app.account.EmptyHolder;
import callback.ResultCallback;
import com.meituan.robust.PatchProxy;
import com.dradenor.parent.common.net.model.v1.UserInfo;
import com.dradenor.parent.user.UserManager;
import com.dradenor.parent.utils.ToastUtils;

/**
 * 绑定手机号成功后保存手机号并关闭页面
 */
public final class PhoneBindCallback implements ResultCallback {
    public final String phone;
    public final UserPhoneBindActivity activity;

    public PhoneBindCallback(String phone, UserPhoneBindActivity activity) {
        this.phone = phone;
        this.activity = activity;
    }

    @Override
    public final void callback(Object u) {
        String phoneNum = this.phone;
        UserPhoneBindActivity activity = this.activity;
        // The result is cast only to hand it to the patch hook; its contents are never read.
        EmptyHolder result = (EmptyHolder) u;

        if (PatchProxy.proxy(new Object[]{phoneNum, activity, result}, null, UserPhoneBindActivity.changeQuickRedirect, true, 21089, new Class[]{String.class, UserPhoneBindActivity.class, EmptyHolder.class}, Void.TYPE).isSupported) {
            return;
        }

        // Precondition: UserManager has a current user, because the phone field is set on it
        // directly.
        UserInfo.User user = UserManager.getInstance().getUser();
        user.phone = phoneNum;
        // The modified user is stored back so that the manager holds the new phone number.
        UserManager.getInstance().setUser(user);
        activity.setLastSendRecord(null);
        ToastUtils.showToast(activity.getString(2131821500));
        activity.setResult(-1);
        activity.finish();
    }
}
