/*
 * Holds the fields of one banner ad item as plain mutable values, defaulting strings to empty,
 * lists to empty mutable lists and the id to 0. The exchange response item, when kept, sits in the
 * nullable adxItem; isFirstLoad is the only read-only property.
 */
package ad.banner

import com.dradenor.parent.common.net.model.v1.AdxAdExchange

/**
 * Pairs such as adTitle and adtitle or finishTime and finishtime are separate properties; setting
 * one leaves the other unchanged.
 */
data class AdxListItem(
    var dspname: String = "",
    var adurl: String = "",
    var customerid: Int = 0,

    var thirdclickurl: MutableList<String> = mutableListOf(),

    var opentype: Int = 0,
    var ahjsonmoduleid: String = "",

    var img: String = "",

    var psid: String = "",

    var rdposturl: MutableList<String> = mutableListOf(),

    val isFirstLoad: Boolean = true,
    var courseName: String = "",
    var adTitle: String = "",
    var finishTime: String = "",
    var adTitle2: String = "",
    var currentPrice: String = "",
    var buttonContent: String = "",
    var tag1: String = "",
    var tag2: String = "",
    var tag3: String = "",
    var rightbottomimg: String = "",

    var rightimg: String = "",
    var img4: String = "",
    var img3: String = "",
    var img2: String = "",

    var adtitle2: String = "",
    var adtitle3: String = "",
    var adtitle: String = "",
    var leftimg: String = "",

    var modulename: String = "",
    var adtitle4: String = "",
    var finishtime: String = "",
    var buttoncontent: String = "",
    var currentprice: String = "",

    var adxItem: AdxAdExchange.ListItem? = null,
)
