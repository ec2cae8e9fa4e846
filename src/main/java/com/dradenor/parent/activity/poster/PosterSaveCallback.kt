/*
 * Reacts to a QZone share result: completion reports the QZone channel to the activity and toasts
 * success, while an error is logged and its message toasted.
 */
package com.dradenor.parent.activity.poster

import com.dradenor.parent.R
import com.dradenor.parent.utils.ToastUtils
import app.adx.report.EventLogUtils
import app.share.ShareHelper

class PosterSaveCallback(private val activity: PosterActivity) : ShareHelper.PlatformActionListener() {

    override fun onComplete() {
        activity.sharePosterWithChannel(R.id.dialog_share_qzone)
        ToastUtils.showToast(activity.resources.getString(R.string.share_success_title_toast))
    }

    /**
     * A cancelled share shows nothing and reports no channel.
     */
    override fun onCancel() {
    }

    override fun onError(msg: String?) {
        EventLogUtils.logSimple(
                "SHARE_ERROR",
                "QZONE"
        )
        ToastUtils.showToast(msg)
    }
}
