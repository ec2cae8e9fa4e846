/*
 * Handles QQ friend share results for the activity reached through the owning object. Completion
 * records the share under the QQ friend view id and toasts success. An error posts SHARE_ERROR
 * tagged QQ to the event bus, then toasts the message.
 */
package com.dradenor.parent.activity.share

import com.baidu.homework.common.event.FragmentEventBus
import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtil
import com.dradenor.parent.utils.share.QQShareUtils

internal class ShareNewActivityShareQQFriendListener(private val shareQQFriend: ShareNewActivityShareQQFriendClosure) :
    QQShareUtils.ShareCallback {
    override fun onComplete() {
        shareQQFriend.activity.statShareSuccess(R.id.common_share_ll_qq_friend)
        ToastUtil.showToast(shareQQFriend.activity.resources.getString(R.string.common_share_succes))
    }

    override fun onCancel() {
    }

    override fun onError(errorMessage: String?) {
        FragmentEventBus.postEvent("SHARE_ERROR", "QQ")
        ToastUtil.showToast(errorMessage)
    }
}
