/*
 * On success, reports the share under the QQ zone item id and shows a success toast; on error,
 * logs a SHARE_ERROR event tagged QZONE and toasts the message; cancelling does nothing.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import analytics.Analytics
import com.dradenor.parent.utils.ToastUtils
import com.dradenor.parent.utils.share.QQShareUtils

class QzoneShareListener(private val activity: ShareNewActivity): QQShareUtils.ShareCallback {

    override fun onComplete() {
        activity.reportShare(R.id.common_share_ll_qq_zone)
        ToastUtils.showToast(activity.resources.getString(R.string.common_share_succes))
    }

    override fun onCancel() {
    }

    override fun onError(s: String?) {
        Analytics.onEvent("SHARE_ERROR", "QZONE")
        ToastUtils.showToast(s)
    }
}
