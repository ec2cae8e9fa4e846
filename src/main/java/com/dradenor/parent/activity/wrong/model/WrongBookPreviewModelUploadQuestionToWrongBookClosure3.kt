/*
 * On a network error while adding questions to the wrong book, dismisses the activity's dialog and
 * toasts the error info, and unlike the success path it leaves the activity open.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.baidu.homework.common.net.NetError
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity
import com.dradenor.parent.utils.ToastUtil

class WrongBookPreviewModelUploadQuestionToWrongBookClosure3(
    private val activity: WrongBookBaseActivity
) : Net.ErrorListener() {

    override fun onErrorResponse(netError: NetError) {
        activity.dialogUtil.dismiss()
        ToastUtil.show(netError.errorCode?.errorInfo)
    }
}
