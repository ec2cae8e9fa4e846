package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

/**
 *<p>
 * 描述: 当前支付状态
 *</p>
 *
 */
sealed class PayState {
    object Empty : PayState()

    /**
     * A successful payment may still hold a null Payresult, so callers must not treat Success as
     * having a result.
     */
    data class Success(val payResult: Payresult?, val orderExtra: SubmitOrderExtraBean) : PayState()

    data class Error(val error: NetError?) : PayState()

}
