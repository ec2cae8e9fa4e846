/*
 * Reducer that sets the ad exchange status to NoValidData and keeps the exchange response inside
 * that state.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.AdxAdExchange2

class SetAdExchangeNoValidDataState(private val adExchange: AdxAdExchange2) :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxState.NoValidData(adExchange))
    }
}
