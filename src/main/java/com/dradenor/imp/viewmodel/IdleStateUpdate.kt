/*
 * Single shared reducer that sets only the ad exchange status to Loading.
 */
package com.dradenor.imp.viewmodel

object IdleStateUpdate :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxState.Loading)
    }
}
