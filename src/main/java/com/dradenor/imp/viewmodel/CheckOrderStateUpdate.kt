/*
 * Reducer that marks the order check successful; a null order still produces Success, wrapped as
 * given.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Checkorder

class CheckOrderStateUpdate(private val checkOrder: Checkorder?) :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(checkOrderStatus = CheckOrderState.Success(checkOrder))
    }
}
