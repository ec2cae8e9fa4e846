/*
 * Shows the SVIP guide bubble only for a non-null bean whose bubble text and target URL are both
 * non-empty.
 */
package com.dradenor.sdk.player.ui.util

import com.dradenor.sdk.player.ui.model.MultipleVideoBean

object MemberUtils {

    /**
     * 是否显示VIP入口的SVIP引导气泡
     */
    @JvmStatic
    fun isRightTitleSVIPGuideShow(videoBean: MultipleVideoBean?): Boolean {
        if (videoBean == null) return false
        return !videoBean.svipBubble.isNullOrEmpty() && !videoBean.svipUrl.isNullOrEmpty()
    }

}
