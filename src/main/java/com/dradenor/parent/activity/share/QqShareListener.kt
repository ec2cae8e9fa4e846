/*
 * On success, reports the share under the QQ friend item id and shows a success toast; on error,
 * logs a SHARE_ERROR event tagged QQ and toasts the message; cancelling does nothing.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import analytics.Analytics
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.share.QQShareUtils

class QqShareListener(private val activity: ShareNewActivity): QQShareUtils.ShareCallback {

    override fun onComplete() {
        activity.reportShare(R.id.common_share_ll_qq_friend)
        ToastUtils.showToast(activity.resources.getString(R.string.common_share_succes))
    }

    override fun onCancel() {
    }

    override fun onError(s: String?) {
        Analytics.onEvent("SHARE_ERROR", "QQ")
        ToastUtils.showToast(s)
    }
}
