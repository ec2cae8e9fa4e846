/*
 * Copies a ParentActivityActentrance.ListItem field by field into a new SpecialModel, building
 * fresh WxaJumpParams and IconInfo objects instead of sharing the item's nested objects.
 */
package app.special

import com.dradenor.parent.common.net.model.v1.ParentActivityActentrance

fun convert(item: ParentActivityActentrance.ListItem): SpecialModel {
    val model = SpecialModel()
    model.bid = item.bid
    model.position = item.position
    model.url = item.url
    model.jumpType = item.jumpType
    model.image = item.image
    model.image2 = item.image2
    model.isShowIncent = item.isShowIncent
    // item.wxaJumpParams and item.iconInfo are read with no null check, so a null in either
    // throws.
    val params = WxaJumpParams()
    params.innerId = item.wxaJumpParams.innerId
    params.oriId = item.wxaJumpParams.oriId
    params.path = item.wxaJumpParams.path
    params.verType = item.wxaJumpParams.verType
    model.wxaJumpParams = params
    val iconInfo = IconInfo()
    iconInfo.icon = item.iconInfo.icon
    iconInfo.isShow = item.iconInfo.isShow
    model.iconInfo = iconInfo
    return model
}
