/*
 * Search guide whose showGuide does nothing: the show flag and the callback are ignored, so the
 * callback is never invoked.
 */
package com.homework.searchai.ui.draw.base

import android.graphics.RectF
import com.meituan.robust.ChangeQuickRedirect
import com.baidu.homework.base.Callback

class TranslateGuideImpl : ISearchGuide {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * 设置是否可以显示引导标签
     */
    fun showGuide(show: Boolean, callback: Callback<RectF>) {
        // 空实现
    }
}
