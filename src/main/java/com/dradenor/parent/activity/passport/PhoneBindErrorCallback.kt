/*
 * Error listener for the phone-bind request: on any network error it closes the activity's waiting
 * dialog and shows the account-info error toast, the same message PhoneBindSuccessCallback shows
 * for a response without a user.
 */
package com.dradenor.parent.activity.passport

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtils

class PhoneBindErrorCallback(
    val activity: UserPhoneBindActivity
) : NetRequest.ErrorListener() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError) {
        if (PatchProxy.proxy(arrayOf(error), this, changeQuickRedirect, false, 21112, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        // The dialog is closed before the toast, so a failed request doesn't leave the waiting
        // dialog on screen.
        activity.getDialogUtil().dismissWaitingDialog()
        ToastUtils.showToast(activity.getString(R.string.user_account_get_info_error))
    }
}
