/*
 * Reducer that stores the native data as a successful config status and leaves the other status
 * fields as they are.
 */
package com.dradenor.imp.viewmodel

import com.dradenor.imp.models.NativeData

class NativeDataStateUpdate(private val nativeData: NativeData) :
    (ImpUiState) -> ImpUiState {
    override fun invoke(state: ImpUiState): ImpUiState {
        return state.copy(configStatus = NativeDataState.Success(nativeData))
    }
}
