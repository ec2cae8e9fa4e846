/*
 * Chains two guide layers: removing the answer-photo guide records it as shown, then starts the
 * next guide in the same activity.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView

/**
 * 拍答案引导关闭后记录已展示，并接着展示确认加入错题本引导
 */
class ShowAddAnswerGuideRemoveListener internal constructor(
    private val listener: WrongBookAddPreviewActivityShowAddAnswerGuideClosure
) : CommonGuideView.OnGuideRemoveListener {
    override fun onRemove() {
        PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADD_ANSWER, true)
        // Runs after the flag is saved, so the first guide is already recorded when the next one
        // starts.
        listener.activity.showAddConfirmWrongBookGuide()
    }
}
