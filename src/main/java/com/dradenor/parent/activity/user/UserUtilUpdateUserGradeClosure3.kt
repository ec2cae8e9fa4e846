/*
 * Reacts to a failed network request by closing the waiting dialog, then shows a grade-update
 * error toast only when type is 1.
 */
package com.dradenor.parent.activity.user

import com.baidu.homework.base.AppInitHelper
import com.baidu.homework.common.net.ApiRequest
import com.baidu.homework.common.net.NetRequest
import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.ui.dialog.DialogUtil
import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil

class UserUtilUpdateUserGradeClosure3 internal constructor(private val dialogUtil: DialogUtil, private val type: Int) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        dialogUtil.dismissWaitingDialog()
        // Any other type dismisses the dialog with no message; the toast text comes from the
        // application's string resources.
        if(type == 1) ToastUtil.showToast(AppInitHelper.getApplication(), AppInitHelper.getApplication().getString(R.string.user_grade_update_error), 0)
    }
}
