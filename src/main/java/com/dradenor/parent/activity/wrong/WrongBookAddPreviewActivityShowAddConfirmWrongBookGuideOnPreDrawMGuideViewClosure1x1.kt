/*
 * Stateless listener that stores true under the add-confirm guide flag when that guide layer is
 * removed.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView

/**
 * 确认加入错题本引导关闭后记录已展示
 */
class WrongBookAddPreviewActivityShowAddConfirmWrongBookGuideOnPreDrawMGuideViewClosure1x1 internal constructor() :
    CommonGuideView.OnGuideRemoveListener {
    override fun onRemove() {
        PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADD_CONFIRM, true)
    }
}
