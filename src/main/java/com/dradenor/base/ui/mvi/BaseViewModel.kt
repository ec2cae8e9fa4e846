/*
 * Holds a screen's state in a StateFlow and sends one-off effects through a channel that is
 * exposed as a Flow. Subclasses supply the first state. setState replaces the state with a
 * reducer's result, and setEffect or setEffects queue effects from viewModelScope coroutines. Each
 * setter first asks PatchProxy and returns early when PatchProxy reports the call as handled.
 */
package com.dradenor.base.ui.mvi

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

abstract class BaseViewModel<UiState : IUiState, UiEvent, Effect : IUiEffect> : ViewModel() {
    // UIState
    val mutableState = MutableStateFlow<UiState>(createInitialState())
    val state: StateFlow<UiState> = mutableState

    // UIEffect
    private val effectChannel = Channel<Effect>()
    val effects = effectChannel.receiveAsFlow()

    abstract fun createInitialState(): UiState
    fun setEffect(effect: Effect) {
        if (PatchProxy.proxy(arrayOf<Any?>(effect), this, changeQuickRedirect, false, 11356, arrayOf(IUiEffect::class.java), Void.TYPE).isSupported) {
            return
        }
        viewModelScope.launch { effectChannel.send(effect) }
    }

    fun setEffects(vararg newEffects: Effect) {
        if (PatchProxy.proxy(arrayOf<Any?>(newEffects), this, changeQuickRedirect, false, 11357, arrayOf(Array<IUiEffect>::class.java), Void.TYPE).isSupported) {
            return
        }
        // One coroutine sends the effects in argument order, so collectors see them in that order.
        viewModelScope.launch { newEffects.forEach { effectChannel.send(it) } }
    }

    fun setState(reduce: UiState.() -> UiState) {
        if (PatchProxy.proxy(arrayOf(reduce), this, changeQuickRedirect, false, 11355, arrayOf(Function1::class.java), Void.TYPE).isSupported) {
            return
        }
        // The reducer receives the current state, and StateFlow emits nothing when the result
        // equals the old value.
        mutableState.value = mutableState.value.reduce()
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
