/*
 * Forwards a successful WeChat share to the activity as the wx channel; failure codes are ignored.
 */
package com.dradenor.parent.activity.poster

import com.dradenor.parent.R
import app.share.WxShareHelper

class WechatShareListener(private val activity: PosterActivity) : WxShareHelper.ShareListener {
    override fun onFail(errorCode: Int) {
    }

    override fun onSuccess() {
        //分享回调
        activity.sharePosterWithChannel(R.id.dialog_share_wx)
    }
}
