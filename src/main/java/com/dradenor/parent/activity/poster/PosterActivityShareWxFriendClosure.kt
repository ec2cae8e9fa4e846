/*
 * Takes a ready poster image file, hides the progress dialog, sends the image to a WeChat chat
 * session and leaves the poster screen. The nested listener records a share statistic on success
 * and ignores failures.
 */
package com.dradenor.parent.activity.poster

import com.dradenor.parent.R
import com.dradenor.parent.utils.share.WxShareUtil
import java.io.File

internal class PosterActivityShareWxFriendClosure(
        private val activity: PosterActivity
) : (File) -> Unit {
    override fun invoke(file: File) {
        activity.dialogUtil.dismissDialog()
        val wxShareUtil = WxShareUtil()
        wxShareUtil.setOnShareStatusListener(ShareStatusListener(this))
        wxShareUtil.sendImgToWx(activity, WxShareUtil.ShareType.SESSION, file)
        // This is not tied to the listener, so the screen closes whatever the share result is.
        activity.onBackPressed()
    }

    private class ShareStatusListener(
            private val action: PosterActivityShareWxFriendClosure
    ) : WxShareUtil.OnShareStatusListener {
        override fun onSuccess() {
            action.activity.statShareSuccess(R.id.common_share_ll_wechat_friends)
        }

        override fun onFail(errorCode: Int) {}
    }
}
