/*
 * Handles the reply to adding questions to the wrong book by dismissing the dialog, toasting the
 * added count and opening the wrong archive page full screen before calling finishAll.
 */
package com.dradenor.parent.activity.wrong.model

import com.baidu.homework.common.net.Net
import com.dradenor.parent.activity.web.ZybWebActivity
import com.dradenor.parent.activity.wrong.WrongBookBaseActivity
import com.dradenor.parent.common.net.model.v1.Takepicaddwrongnotebook
import com.dradenor.parent.utils.ToastUtil

class WrongBookPreviewModelUploadQuestionToWrongBookClosure2(
    private val activity: WrongBookBaseActivity,
    private val previewModel: WrongBookPreviewModel
) : Net.SuccessListener<Takepicaddwrongnotebook>() {

    override fun onResponse(response: Takepicaddwrongnotebook?) {
        activity.dialogUtil.dismiss()
        // The dialog is closed before this check, so a canceled flow neither navigates nor
        // finishes.
        if (previewModel.canceled) return
        if (response != null) {
            ToastUtil.show("成功收集${response.addedAmount}道错题")
        }
        // A null response skips only the toast, and navigation still happens.
        val intent = ZybWebActivity.createNoTitleBarFullScreenIntent(
            activity, "zyb://home/page/wrong-archive?tab=archive"
        )
        activity.startActivity(intent)
        activity.finishAll()
    }
}
