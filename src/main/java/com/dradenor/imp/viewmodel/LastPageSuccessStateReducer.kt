/*
 * Returns a copy of the UI state whose last-page content becomes Success wrapping the given page.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.LastPage

internal class LastPageSuccessStateReducer(
    private val page: LastPage,
) : (ImpUiState) -> ImpUiState {
    override fun invoke(p1: ImpUiState): ImpUiState {
        return p1.copy(
            lastPcContent = LastPageState.Success(page)
        )
    }
}
