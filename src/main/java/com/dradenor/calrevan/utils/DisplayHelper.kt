package com.dradenor.calrevan.utils

import android.content.Context
import com.baidu.homework.common.utils.StatusBarUtil

/**
 * Sizes the anti-cheating sheet's mask fades over: the mask starts past the status bar and is
 * fully dark once the sheet has risen from its peek height (60% of the screen) to the top.
 */
object DisplayHelper {
    @JvmStatic
    fun getStatusBarHeight(context: Context): Int = StatusBarUtil.getStatusBarHeight(context)

    @JvmStatic
    fun getFadeDistance(): Float = ScreenUtils.getScreenHeight() * 0.4f
}
