/*
 * Converts a network ListItem into a SpecialModel by copying its fields one by one. It rebuilds
 * the nested jump-parameter and badge objects rather than reusing the item's. A file-level
 * changeQuickRedirect feeds the PatchProxy check that runs first.
 */
package com.dradenor.parent.activity.photograph.specialactive

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance

@JvmField
var changeQuickRedirect: ChangeQuickRedirect? = null

fun transformToSpecialModel(item: ParentActivityActentrance.ListItem): SpecialModel {
    // The target is null and the static flag is true because this is a top-level function.
    val result = PatchProxy.proxy(arrayOf(item), null, changeQuickRedirect, true, 20926, arrayOf(ParentActivityActentrance.ListItem::class.java), SpecialModel::class.java)
    if (result.isSupported) {
        return result.result as SpecialModel
    }
    // Starts from defaults, and every SpecialModel field is overwritten below.
    var specialModel = SpecialModel()
    specialModel.bid = item.bid
    specialModel.position = item.position
    specialModel.url = item.url
    specialModel.jumpType = item.jumpType
    specialModel.image = item.image
    specialModel.image2 = item.image2
    specialModel.isShowIncent = item.isShowIncent
    // 跳转小程序参数
    val wxaJumpParamsModel = WxaJumpParams()
    wxaJumpParamsModel.innerId = item.wxaJumpParams.innerId
    wxaJumpParamsModel.oriId = item.wxaJumpParams.oriId
    wxaJumpParamsModel.path = item.wxaJumpParams.path
    wxaJumpParamsModel.verType = item.wxaJumpParams.verType
    specialModel.wxaJumpParams = wxaJumpParamsModel

    // Same for the badge; item.iconInfo is dereferenced directly, as item.wxaJumpParams is above.
    val iconInfo = IconInfo()
    iconInfo.icon = item.iconInfo.icon
    iconInfo.isShow = item.iconInfo.isShow
    specialModel.iconInfo = iconInfo

    return specialModel
}
