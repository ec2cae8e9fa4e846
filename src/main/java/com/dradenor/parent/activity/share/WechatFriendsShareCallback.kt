/*
 * Reports a successful share to the share activity under the wechat friends item id; failure codes
 * are ignored.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil

class WechatFriendsShareCallback(private val activity: ShareNewActivity): WxShareUtil.OnShareStatusListener {

    override fun onSuccess() {
        activity.reportShare(R.id.common_share_ll_wechat_friends)
    }

    override fun onFail(errCode: Int) {
    }
}
