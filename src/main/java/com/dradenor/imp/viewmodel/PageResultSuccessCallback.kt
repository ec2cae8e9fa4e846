/*
 * Forwards a successful pay-result response, together with the order's extra data, to the view
 * model as a state update.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetRequest
import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

class PageResultSuccessCallback(
    private val viewModel: ImpViewModel,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) : NetRequest.ResponseListener<Payresult>() {
    override fun onResponse(response: Payresult?) {
        // A null response is ignored, so the state is left unchanged.
        response?.let { viewModel.setState(PayResultStateUpdater(it, submitOrderExtraBean)) }
    }
}
