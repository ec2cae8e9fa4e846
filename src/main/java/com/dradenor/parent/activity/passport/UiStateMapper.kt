package com.dradenor.parent.activity.passport

import com.dradenor.parent.activity.photograph.viewmodel.PhotographViewModel

// State reducers shared by several view models, selected by kind
class UiStateMapper(val kind: Int) : Function1<Any?, Any?> {
    /**
     * Kind picks the reducer, and each branch casts its input, so a value of the wrong type throws
     * ClassCastException.
     */
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val state = o as VerificationCodeUiState
                // The code was accepted (token received): the page's navigation turns to back, which
                // stops the resend countdown and disables the code button; other fields stay.
                return state.copy(PassportNavigation.NavigateBack.instance)
            }

            1 -> {
                val status = o as PhotographViewModel.PhotographStatus
                // A failed fetch clears the special activity: not active, no entrance.
                return status.copy(specialActiveStatus = PhotographViewModel.SpecialActiveStatus())
            }

            else -> {
                // The Boolean cast still throws on a non-Boolean input, though the result is
                // always null.
                val b = o as Boolean
                return null
            }
        }
    }
}
