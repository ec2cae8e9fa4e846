/*
 * When the add-to-preview guide layer is removed, stores true under
 * KEY_IS_GUIDE_WRONG_BOOK_ADDTO_PREVIEW; the listener holds no state and never clears the flag.
 */
package com.dradenor.parent.activity.wrong

import com.baidu.homework.common.utils.PreferenceUtils
import com.dradenor.parent.base.CommonPreference
import com.dradenor.parent.widget.CommonGuideView

/**
 * 添加到错题本预览引导关闭后记录已展示
 */
class WrongBookCalreVanResultActivityShowAddToPreviewWrongBookGuideOnPreDrawMGuideViewClosure1x1 internal constructor() :
    CommonGuideView.OnGuideRemoveListener {
    override fun onRemove() {
        PreferenceUtils.setBoolean(CommonPreference.KEY_IS_GUIDE_WRONG_BOOK_ADDTO_PREVIEW, true)
    }
}
