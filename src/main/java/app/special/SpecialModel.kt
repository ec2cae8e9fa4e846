/*
 * Holds one entry's position, bid, url, jump type, images, WxaJumpParams, IconInfo and
 * isShowIncent flag, each with a default.
 */
package app.special

data class SpecialModel(
    var position: Int = 0,
    var bid: Int = 0,
    var url: String = "",
    var jumpType: Int = 0,
    var wxaJumpParams: WxaJumpParams = WxaJumpParams(),
    var image: String? = "",
    var image2: String? = "",
    var iconInfo: IconInfo? = IconInfo(),
    var isShowIncent: Int = 0
)
