/*
 * Reports a successful SESSION share from WxShareUtil to the activity, recording it under the view
 * id of the wechat friends entry.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil

internal class ShareNewActivityShareWxFriendListener(private val shareWxFriend: ShareNewActivityShareWxFriendClosure) :
    WxShareUtil.OnShareStatusListener {
    override fun onSuccess() {
        shareWxFriend.activity.statShareSuccess(R.id.common_share_ll_wechat_friends)
    }

    override fun onFail(code: Int) {
    }
}
