/*
 * Reads adxAdExchangeStatus from an ImpUiState, usable wherever an (ImpUiState) -> AdxState
 * function is expected.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.AdxState
import com.dradenor.imp.viewmodel.ImpUiState

/**
 * ImpUiState 属性访问器 - adxAdExchangeStatus
 */
object AdxAdExchangeStatusAccessor : (ImpUiState) -> AdxState {
    override fun invoke(state: ImpUiState): AdxState = state.adxAdExchangeStatus
}
