/*
 * Reads lastPcContent from an ImpUiState, usable wherever an (ImpUiState) -> LastPageState
 * function is expected.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.LastPageState

/**
 * ImpUiState 属性访问器 - lastPcContent
 */
object LastPcContentAccessor : (ImpUiState) -> LastPageState {
    override fun invoke(state: ImpUiState): LastPageState = state.lastPcContent
}
