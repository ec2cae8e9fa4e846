/*
 * Reports a successful TIMELINE share from WxShareUtil to the activity, recording it under the
 * view id of the wechat circle entry.
 */
package com.dradenor.parent.activity.share

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil

internal class ShareNewActivityShareWxCircleListener(private val shareWxCircle: ShareNewActivityShareWxCircleClosure) :
    WxShareUtil.OnShareStatusListener {
    override fun onSuccess() {
        shareWxCircle.activity.statShareSuccess(R.id.common_share_ll_wechat_circle)
    }

    override fun onFail(code: Int) {
    }
}
