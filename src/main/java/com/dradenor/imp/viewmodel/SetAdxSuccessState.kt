/*
 * Reducer that sets the ad exchange status to AdxState.Success with the given exchange response
 * and keeps the other fields.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.AdxAdExchange2

class SetAdxSuccessState(private val adExchange: AdxAdExchange2) :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(adxAdExchangeStatus = AdxState.Success(adExchange))
    }
}
