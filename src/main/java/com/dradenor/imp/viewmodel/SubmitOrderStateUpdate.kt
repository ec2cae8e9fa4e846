/*
 * State update that records a successful order submission by storing the returned order alongside
 * its extra data in the submit-order status.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.SubmitOrderExtraBean
import com.dradenor.imp.models.Submitorder

class SubmitOrderStateUpdate(
    private val submitorder: Submitorder,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) :
    (ImpUiState) -> ImpUiState {

    override fun invoke(viewState: ImpUiState): ImpUiState {
        return viewState.copy(submitOrderStatus = SubmitOrderResult.Success(submitorder, submitOrderExtraBean))
    }
}
