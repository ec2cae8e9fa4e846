/*
 * Holds the verification page's state; its login status defaults to NavigateNext's shared
 * instance.
 */
package com.dradenor.parent.activity.passport

import androidx.annotation.Keep
import com.dradenor.base.ui.mvi.IUiState

@Keep
data class VerificationCodeUiState(
    val loginStatus: PassportNavigation = PassportNavigation.NavigateNext.instance
) : IUiState
