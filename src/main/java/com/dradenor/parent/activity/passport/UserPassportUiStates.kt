/*
 * Immutable UI state wrapping one passport event that defaults to UserPassportEvent.Default; being
 * a data class, equality compares that event.
 */
package com.dradenor.parent.activity.passport

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class UserPassportUiStates(val loginStatus: UserPassportEvent = UserPassportEvent.Default) : IUiState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
