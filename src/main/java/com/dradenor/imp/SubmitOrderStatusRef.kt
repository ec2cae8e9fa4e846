package com.dradenor.imp

import com.dradenor.imp.viewmodel.ImpUiState
import com.dradenor.imp.viewmodel.SubmitOrderStatus

/**
 * 访问 (ImpUiState) 中的 SubmitOrderStatus
 */
object SubmitOrderStatusRef : (ImpUiState) -> SubmitOrderStatus?  {
    /**
     * Selector that yields only the submit order status, possibly null.
     */
    override fun invoke(state: ImpUiState): SubmitOrderStatus? = state.submitOrderStatus
}
