package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.LastPCStatus

/**
 * ImpUiState 属性访问器 - lastPcContent
 */
object LastPcContentAccessor : (ImpUiState) -> LastPCStatus {
    /**
     * Selects lastPcContent so observers can react to that field alone.
     */
    override fun invoke(state: ImpUiState): LastPCStatus = state.lastPcContent
}
