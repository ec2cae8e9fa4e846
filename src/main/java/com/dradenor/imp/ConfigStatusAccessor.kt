/*
 * Reads configStatus from an ImpUiState, usable wherever an (ImpUiState) -> NativeDataState
 * function is expected.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.NativeDataState
import com.dradenor.imp.viewmodel.ImpUiState

/**
 * ImpUiState 属性访问器 - configStatus
 */
object ConfigStatusAccessor : (ImpUiState) -> NativeDataState {
    override fun invoke(state: ImpUiState): NativeDataState = state.configStatus
}
