/*
 * Returns a copy of the UI state with lpcUrlStatus set to Success, carrying the nullable Lpcurl
 * response together with the extra bean.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Lpcurl
import com.dradenor.imp.models.SubmitOrderExtraBean

internal class SubmitOrderStateReducer(
    private val response: Lpcurl?,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) : (ImpUiState) -> ImpUiState {
    override fun invoke(p1: ImpUiState): ImpUiState {
        return p1.copy(
            lpcUrlStatus = OrderSubmitState.Success(response, submitOrderExtraBean)
        )
    }
}
