/*
 * Wraps one banner entry: the AdxListItem built for display, its click-event parameters, and the
 * exchange item it came from, flagged by isAd.
 */
package ad.banner

import com.dradenor.parent.common.net.model.v1.AdxAdExchange
import com.dradenor.parent.utils.BannerEventUtils

data class PhotographBannerData(
    var creativeid: String = "",
    var img: String? = "",
    var isAd: Boolean = false,
    var needShowAd: Boolean = false,
    var itemInfo: AdxListItem = AdxListItem(),
    var params: BannerEventUtils.BannerClickEvent? = null,
    var originItemInfo: AdxAdExchange.ListItem? = null,// 接口请求的原始数据
)
