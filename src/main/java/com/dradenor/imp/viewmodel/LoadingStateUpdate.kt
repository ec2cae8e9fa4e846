/*
 * Resets the ad exchange status to Empty and keeps every other field of the UI state.
 */
package com.dradenor.imp.viewmodel

object LoadingStateUpdate : (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxState.Empty)
    }
}
