package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Checkorder

/**
 *<p>
 * 描述: 校验订单
 *</p>
 *
 */
sealed class CheckOrderState {
    object Empty : CheckOrderState()

    /**
     * Success allows a null Checkorder, so success does not guarantee order data.
     */
    data class Success(val checkOrder: Checkorder?) : CheckOrderState()

    data class Error(val error: NetError?) : CheckOrderState()
}
