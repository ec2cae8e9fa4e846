/*
 * Reacts to a QQ share result: completion reports the QQ channel to the activity and toasts
 * success, while an error is logged under QQ and its message toasted.
 */
package com.dradenor.parent.activity.poster

import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtils
import app.adx.report.EventLogUtils
import app.share.ShareHelper

class QqShareCallback(private val activity: PosterActivity) : ShareHelper.PlatformActionListener() {
    override fun onComplete() {
        activity.sharePosterWithChannel(R.id.dialog_share_qq)
        ToastUtils.showToast(activity.resources.getString(R.string.share_success_title_toast))
    }

    /**
     * A cancelled share is ignored.
     */
    override fun onCancel() {
    }

    override fun onError(msg: String?) {
        EventLogUtils.logSimple(
                "SHARE_ERROR", "QQ"
        )
        ToastUtils.showToast(msg)
    }
}
