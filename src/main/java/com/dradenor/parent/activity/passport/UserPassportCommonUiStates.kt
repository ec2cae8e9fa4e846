/*
 * Immutable UI state holding one login outcome; changes are made by copying, and a default
 * instance starts at the success outcome.
 */
package com.dradenor.parent.activity.passport

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class UserPassportCommonUiStates(
    val loginStatus: PassportOutcome = PassportOutcome.SuccessOutcome.instance
) : IUiState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
