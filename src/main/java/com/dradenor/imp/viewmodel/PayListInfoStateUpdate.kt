/*
 * State update that marks the product list as loaded with the given info.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.Info

class PayListInfoStateUpdate(private val info: Info) : (ImpUiState) -> ImpUiState {

    override fun invoke(viewState: ImpUiState): ImpUiState {
        return viewState.copy(payListStatus = InfoResult.Success(info))
    }
}
