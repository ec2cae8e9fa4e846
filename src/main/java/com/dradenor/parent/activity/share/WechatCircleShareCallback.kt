/*
 * Reports a successful share to the share activity under the wechat circle item id; failure codes
 * are ignored.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil

class WechatCircleShareCallback(private val activity: ShareNewActivity): WxShareUtil.OnShareStatusListener {

    override fun onSuccess() {
        activity.reportShare(R.id.common_share_ll_wechat_circle)
    }

    override fun onFail(errCode: Int) {
    }
}
