/*
 * Handles a failed pay-result request by pushing a state update that stores the error, which may
 * be null, as the pay result status.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

class PageResultErrorCallback(private val viewModel: ImpViewModel) : NetRequest.ErrorListener() {

    override fun onErrorResponse(error: NetError?) {
        viewModel.setState(PageResultErrorStateUpdate(error))
    }

    class PageResultErrorStateUpdate(val response: NetError?) :
        (ImpUiState) -> ImpUiState {

        override fun invoke(viewState: ImpUiState): ImpUiState {
            // copy keeps every other field of the current state unchanged.
            return viewState.copy(netPayResultStatus = PayState.Error(response))
        }

    }
}
