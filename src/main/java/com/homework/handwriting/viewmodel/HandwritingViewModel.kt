package com.homework.handwriting.viewmodel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the state of the handwriting search screen; the request listeners post into [stateFlow].
 */
class HandwritingViewModel : ViewModel() {

    val stateFlow: MutableStateFlow<HandwritingState> = MutableStateFlow(HandwritingState.Idle)

    /** The search state as the screen observes it. */
    val searchResultState: StateFlow<HandwritingState> = stateFlow
}
