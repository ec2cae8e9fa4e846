/*
 * Sealed set of outcomes for an ad-exchange request, from the initial state through server error,
 * init failure, empty and invalid results to success, where the data-carrying cases keep the
 * AdxAdExchange2 for observers to inspect.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.h
import com.dradenor.imp.models.AdxAdExchange2

sealed class AdxAdExchangeStatus {
    //初始态
    object INIT : AdxAdExchangeStatus()

    //服务器返回err
    data class ResponseERR(val err: h?) : AdxAdExchangeStatus()

    /**
     * Carries no payload, unlike NoAdData, which keeps the AdxAdExchange2 that held no ad.
     */
    object NoData : AdxAdExchangeStatus()

    //adx初始化失败
    object InitERR : AdxAdExchangeStatus()

    //无adx数据
    data class NoAdData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()

    //有adx数据但数据不合法
    data class NoValidData(val adExchange2: AdxAdExchange2) : AdxAdExchangeStatus()

    //有adx数据 且数据合法
    data class SUC(val adx: AdxAdExchange2) : AdxAdExchangeStatus()
}
