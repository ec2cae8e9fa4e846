/*
 * UI states for the handwriting page: Idle, a Success result, or an Error that still carries a
 * result.
 */
package com.homework.handwriting.viewmodel

import com.homework.handwriting.model.HandwritingResult

/**
 * 页面UIState
 */
sealed class HandwritingState {
    class Success(val result: HandwritingResult) : HandwritingState()
    class Error(val result: HandwritingResult) : HandwritingState()
    object Idle : HandwritingState()
}
