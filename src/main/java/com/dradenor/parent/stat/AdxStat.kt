/*
 * Reports ad-exchange events to analytics through the String.log extension. The start event
 * carries only a placement id. Load, show and click events carry the item's ids, the device cuid,
 * a fixed platform value and two values that AdxParams derives from the item's ad url. The list
 * overload reports once per item in order, and an empty list reports nothing. The constants
 * declared above are not used by these methods.
 */
package com.dradenor.parent.stat

import app.AppHolder
import com.dradenor.parent.common.net.model.v1.AdxAdExchange

/**
 * ADX统计
 */
object AdxStat {

    const val ADVERTISEMENT_GDT_CLICK = "ADVERTISEMENT_GDT_CLICK"
    const val ADVERTISEMENT_GDT_PRESENT_FAILED = "ADVERTISEMENT_GDT_PRESENT_FAILED"
    const val ADVERTISEMENT_GDT_REQUEST = "ADVERTISEMENT_GDT_REQUEST"
    const val ADVERTISEMENT_GDT_RETURN_DATA = "ADVERTISEMENT_GDT_RETURN_DATA"
    const val ADVERTISEMENT_GDT_SHOW = "ADVERTISEMENT_GDT_SHOW"

    const val ADX_INDEX_BIMG_CLICK = "ADX_INDEX_BIMG_CLICK"
    const val ADX_INDEX_BIMG_SHOW = "ADX_INDEX_BIMG_SHOW"

    const val ADX_SPLASH_CLICK = "ADX_SPLASH_CLICK"
    const val ADX_SPLASH_DISPLAY = "ADX_SPLASH_DISPLAY"

    const val ADX_SPLASH_REQUEST = "ADX_SPLASH_REQUEST"
    const val ADX_SPLASH_RETURN = "ADX_SPLASH_RETURN"

    const val ADX_SPLASH_SKIP = "ADX_SPLASH_SKIP"

    /**
     * 广告开始打点
     */
    fun adxStartLoadReport(psId: String) {
        "ADX_START_LOAD".log("psId", psId, "pvid", "", "crtvid", "")
    }

    /**
     * adx获取数据成功 应该有几个广告上报几次
     */
    fun adxLoadSuccessReport(list: List<AdxAdExchange.ListItem>) {
        // Each item gets its own ADX_LOAD_SUCCESS event, so three items produce three events.
        list.forEach {
            adxLoadSuccessReport(it)
        }
    }

    /**
     * adx获取数据成功
     */
    fun adxLoadSuccessReport(adxItem: AdxAdExchange.ListItem) {
        adxReport("ADX_LOAD_SUCCESS", adxItem)
    }

    /**
     * 统计 adx 广告 一次广告曝光的统计
     */
    fun adxItemShowReport(
        adxItem: AdxAdExchange.ListItem
    ) {
        adxReport("ADX_ITEM_SHOW", adxItem)
    }

    /**
     * 点击统计
     */
    fun adxItemClickReport(
        adxItem: AdxAdExchange.ListItem
    ) {
        adxReport("ADX_ITEM_CLICK", adxItem)
    }

    /**
     * 上报
     */
    fun adxReport(
        reportState: String,
        adxItem: AdxAdExchange.ListItem
    ) {
        // lastFrom and flowPond can be null, and each null is sent as an empty string.
        val adxParams = AdxParams(adxItem.adurl)
        // Fourteen arguments form seven key-value pairs, so the even-count check in log passes.
        reportState.log(
            "psId", adxItem.psid,
            "pvid", adxItem.pvid,
            "crtvid", adxItem.creativeid.toString(),
            "cuid", AppHolder.getCuid(),
            "plat", "jzAPP",
            "lastfrom", adxParams.lastFrom ?: "",
            "flowPond", adxParams.flowPond ?: ""
        )
    }

}
