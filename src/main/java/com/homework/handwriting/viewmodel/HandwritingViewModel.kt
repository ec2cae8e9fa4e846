package com.homework.handwriting.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the state of the handwriting search screen; the request listeners post into [stateFlow].
 */
class HandwritingViewModel : ViewModel() {

    val stateFlow: MutableStateFlow<HandwritingState> = MutableStateFlow(HandwritingState.Idle)

    /** The search state as the screen observes it. */
    val searchResultState: StateFlow<HandwritingState> = stateFlow

    /** Asks for the saved correction record of [sid] (a history entry); its picture is width x height. */
    fun searchBySid(context: Context?, sid: String?, width: Int, height: Int) {
        viewModelScope.launch { getHandwritingHistoryResult(sid, context, this@HandwritingViewModel, width, height) }
    }

    /** Sends the photo [bytes] to be checked; [referer] tells where the search came from. */
    fun searchByImage(context: Context?, bytes: ByteArray?, referer: String, isGuide: Boolean) {
        viewModelScope.launch { getHandwritingResult(isGuide, bytes, referer, context, this@HandwritingViewModel) }
    }
}
