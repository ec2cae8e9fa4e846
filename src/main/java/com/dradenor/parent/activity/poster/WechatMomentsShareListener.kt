/*
 * Forwards a successful WeChat Moments share to the activity as the wx_group channel; failures are
 * ignored.
 */
package com.dradenor.parent.activity.poster

import com.dradenor.parent.R
import app.share.WxShareHelper

class WechatMomentsShareListener(private val activity: PosterActivity) : WxShareHelper.ShareListener {
    override fun onSuccess() {
        activity.sharePosterWithChannel(R.id.dialog_share_wx_group)
    }

    override fun onFail(errorCode: Int) {
    }
}
