/*
 * Turns a failed ad exchange request into a ResponseError state on the view model. The state
 * carries the network error, which may be null.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest

internal class AdxErrorListener(private val model: ImpViewModel) : NetRequest.ErrorListener() {
    override fun onErrorResponse(error: NetError?) {
        model.setState(ErrorStateUpdate(error))
    }

    /**
     * Holds the error so that setState can apply the change as a function of the current state.
     */
    private class ErrorStateUpdate(private val e: NetError?) : (ImpUiState) -> ImpUiState {
        override fun invoke(state: ImpUiState): ImpUiState {
            return state.copy(adxAdExchangeStatus = AdxState.ResponseError(e))
        }
    }

}
