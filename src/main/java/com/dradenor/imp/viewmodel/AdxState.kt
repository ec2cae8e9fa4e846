/*
 * Sealed states for an ad exchange request, so an exhaustive when covers idle, loading, each
 * result kind and network error.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.AdxAdExchange2

/**
 *<p>
 * 描述: AdxState 广告具体信息
 *</p>
 *
 */
sealed class AdxState {

    object Initial : AdxState()

    object Loading : AdxState()

    data class Success(val adx: AdxAdExchange2) : AdxState()

    /**
     * NoAdData and NoValidData keep the response object, unlike Empty, which carries nothing.
     */
    data class NoAdData(val adExchange2: AdxAdExchange2) : AdxState()

    data class NoValidData(val adExchange2: AdxAdExchange2) : AdxState()

    object Empty : AdxState()

    /**
     * 请求异常
     */
    data class ResponseError(val err: NetError?) : AdxState()
}
