/*
 * Sets a view's height from its laid-out width, once, on the first global layout.
 */
package com.dradenor.parent.activity.photograph

import android.view.View
import android.view.ViewTreeObserver
import com.baidu.homework.common.ui.util.DensityUtils

class PhotographNewFragmentDynamicSetHeightClosure(
    private val view: View
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // 移除监听器
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

        val layoutParams = view.layoutParams
        // The width less 12dp is scaled by 107/276 with integer division. For example, a 1068px
        // width with 12dp = 36px gives 1032*107/276 = 400px.
        layoutParams.height =
            (view.width - DensityUtils.dipToPx(12)) * 107 / 276

        view.layoutParams = layoutParams
    }
}
