/*
 * Handles Qzone share results through the activity of the owning object. Completion records the
 * share under the Qzone view id and toasts success. An error posts SHARE_ERROR tagged QZONE to the
 * event bus, then toasts the message.
 */
package com.dradenor.parent.activity.share

import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.QQShareUtils

internal class ShareNewActivityShareQQZoneListener(private val shareQQZone: ShareNewActivityShareQQZoneClosure) :
    QQShareUtils.ShareCallback {
    override fun onComplete() {
        shareQQZone.activity.statShareSuccess(R.id.common_share_ll_qq_zone)
        ToastUtil.showToast(shareQQZone.activity.resources.getString(R.string.common_share_succes))
    }

    override fun onCancel() {
    }

    override fun onError(errorMessage: String?) {
        FragmentEventBus.postEvent("SHARE_ERROR", "QZONE")
        ToastUtil.showToast(errorMessage)
    }
}
