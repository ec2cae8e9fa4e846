/*
 * Holds one special-activity entry: slot position, activity id, target url and jump type,
 * mini-program jump parameters, two image urls, a corner badge and an incentive-icon flag. Every
 * field has a default, so a no-argument instance can be filled field by field.
 */
package com.dradenor.parent.activity.photograph.specialactive

import com.meituan.robust.ChangeQuickRedirect

data class SpecialModel(
    /**
     * 位置
     */
    var position: Int = 0,
    /**
     * 活动的id
     */
    var bid: Int = 0,
    /**
     * Url
     */
    var url: String = "",
    var jumpType: Int = 0,
    /**
     * 跳转小程序的所需参数
     */
    var wxaJumpParams: WxaJumpParams = WxaJumpParams(),
    /**
     * 图片URL
     */
    var image: String? = "",
    /**
     * 图片URL2
     */
    var image2: String? = "",
    /**
     * 角标
     */
    var iconInfo: IconInfo? = IconInfo(),
    /**
     * 是否展示激励图标
     */
    var isShowIncent: Int = 0
) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
