/*
 * Response listener for the phone-bind request: it always closes the waiting dialog, then either
 * shows the account-info error toast or hands off to UserPhoneBindActivity.saveLoginInfo.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.common.net.model.v1.UserInfo
import com.dradenor.parent.utils.ToastUtils

class PhoneBindSuccessCallback(
    val activity: UserPhoneBindActivity
) : NetRequest.ResponseListener<UserInfo?>() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onResponse(response: UserInfo?) {
        if (PatchProxy.proxy(arrayOf(response), this, changeQuickRedirect, false, 21110, arrayOf<Class<*>>(UserInfo::class.java), Void.TYPE).isSupported) {
            return
        }
        activity.getDialogUtil().dismissWaitingDialog()
        // A null response and a response whose user is null both count as failure; on success only
        // the activity is passed on, not the response.
        if (response?.user == null) {
            ToastUtils.showToast(activity.getString(R.string.user_account_get_info_error))
        } else {
            UserPhoneBindActivity.saveLoginInfo(activity)
        }
    }
}
