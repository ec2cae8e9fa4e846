package com.dradenor.imp

import com.dradenor.imp.viewmodel.ConfigStatus
import com.dradenor.imp.viewmodel.ImpUiState

/**
 * ImpUiState 属性访问器 - configStatus
 */
object ConfigStatusAccessor : (ImpUiState) -> ConfigStatus {
    /**
     * Selects configStatus so observers can react to that field alone.
     */
    override fun invoke(state: ImpUiState): ConfigStatus = state.configStatus
}
