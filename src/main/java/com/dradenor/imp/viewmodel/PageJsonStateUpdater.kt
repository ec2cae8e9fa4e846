/*
 * Builds a state function that sets pageJsonStatus to PageResult.Success; a null response is still
 * wrapped as Success.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.PageJson

class PageJsonStateUpdater(private val response: PageJson?) :
    Function1<ImpUiState, ImpUiState> {
    override fun invoke(preState: ImpUiState): ImpUiState {
        return preState.copy(
            pageJsonStatus = PageResult.Success(response)
        )
    }

}
