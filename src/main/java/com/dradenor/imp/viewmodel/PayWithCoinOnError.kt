/*
 * Network error callback that records a failed coin payment, tagged with its payChannel, in the
 * view model's payCoinStatus.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class PayWithCoinOnError(
    val model: ImpViewModel,
    val payChannel: Long
) : NetRequest.ErrorListener() {
    override fun onErrorResponse(err: NetError?) {
        model.setState { copy(payCoinStatus = PayResult.Error(err, payChannel)) }
    }
}
