package com.dradenor.parent.stat

import com.baidu.homework.base.AppContext
import com.dradenor.parent.common.net.model.v1.AdxAdExchange

/**
 * ADX统计
 */
object AdxStat {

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
        // One success event per ad item; an empty list reports nothing.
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
        // lastFrom and flowPond are read from the ad url and sent as empty strings when absent.
        val adxParams = AdxParams(adxItem.adurl)
        // All seven key-value pairs are always sent, so the argument count stays even for log.
        reportState.log(
            "psId", adxItem.psid,
            "pvid", adxItem.pvid,
            "crtvid", adxItem.creativeid.toString(),
            "cuid", AppContext.getCuid(),
            "plat", "jzAPP",
            "lastfrom", adxParams.lastFrom ?: "",
            "flowPond", adxParams.flowPond ?: ""
        )
    }

}
