/*
 * Reads lpcUrlStatus from an ImpUiState, usable wherever an (ImpUiState) -> OrderSubmitState
 * function is expected.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.OrderSubmitState

/**
 * ImpUiState 属性访问器 - lpcUrlStatus
 */
object LpcUrlStatusAccessor : (ImpUiState) -> OrderSubmitState {
    override fun invoke(state: ImpUiState): OrderSubmitState = state.lpcUrlStatus
}
