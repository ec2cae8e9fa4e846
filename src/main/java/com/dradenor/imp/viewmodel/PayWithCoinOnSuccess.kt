/*
 * Network response callback that stores a coin payment's response, even a null one, with its
 * payChannel as PayResult.Success in payCoinStatus.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.Docoinpay

class PayWithCoinOnSuccess(
    val model: ImpViewModel,
    val payChannel: Long
) : NetRequest.ResponseListener<Docoinpay>() {
    override fun onResponse(response: Docoinpay?) {
        model.setState { copy(payCoinStatus = PayResult.Success(response, payChannel)) }
    }
}
