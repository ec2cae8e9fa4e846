/*
 * Builds a state function that stores a non-null payment result, paired with its order extra bean,
 * as PayState.Success in netPayResultStatus, keeping all other state fields.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Payresult
import com.dradenor.imp.models.SubmitOrderExtraBean

class PayResultStateUpdater(
    private val response: Payresult,
    private val submitOrderExtraBean: SubmitOrderExtraBean
) :
    Function1<ImpUiState, ImpUiState> {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(
            netPayResultStatus = PayState.Success(response, submitOrderExtraBean)
        )
    }

}
