/*
 * Function object that reads the submit-order result from an ImpUiState, which may be null.
 */
package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.SubmitOrderResult

/**
 * 访问 (ImpUiState) 中的 SubmitOrderResult
 */
object SubmitOrderStatusRef : (ImpUiState) -> SubmitOrderResult?  {
    override fun invoke(state: ImpUiState): SubmitOrderResult? = state.submitOrderStatus
}
