/*
 * Sealed outcomes of submitting an order; Success always carries the extra order data, while its
 * Lpcurl may be null.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

/**
 *<p>
 * 描述: 订单提交
 *</p>
 *
 */
sealed class OrderSubmitState {
    object Empty : OrderSubmitState()

    data class Success(val lpcurl: Lpcurl?, val orderExtra: SubmitOrderExtraBean) : OrderSubmitState()

    data class Error(val error: NetError?) : OrderSubmitState()
}
