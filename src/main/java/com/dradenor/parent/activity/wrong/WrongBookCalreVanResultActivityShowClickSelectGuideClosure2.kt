/*
 * Stateless remove listener: dismissing the click-select guide stores true under
 * KEY_IS_GUIDE_WRONG_BOOK_CLICK_SELECT and never resets it.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView

/**
 * 点击选择引导关闭后记录已展示
 */
class WrongBookCalreVanResultActivityShowClickSelectGuideClosure2 internal constructor() :
    CommonGuideView.OnGuideRemoveListener {
    override fun onRemove() {
        PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_CLICK_SELECT, true)
    }
}
