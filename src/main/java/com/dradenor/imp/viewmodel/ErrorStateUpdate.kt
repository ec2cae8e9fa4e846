/*
 * Reducer that sets the order-check status to Error with the given network error, which may be
 * null.
 */
package com.dradenor.imp.viewmodel

import com.baidu.homework.common.net.NetError

class ErrorStateUpdate(private val error: NetError?) :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(checkOrderStatus = CheckOrderState.Error(error))
    }
}
