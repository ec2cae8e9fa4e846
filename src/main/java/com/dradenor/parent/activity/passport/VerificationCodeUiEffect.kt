/*
 * Sealed set of one-shot effects, each an IUiEffect, that the verification-code flow pushes to its
 * screen.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEffect

sealed class VerificationCodeUiEffect : IUiEffect {

     data class ShowCodeToast(val msg: String) : VerificationCodeUiEffect()
     data class RequestGraphicInfo(val type: Int) : VerificationCodeUiEffect()
     object LoginFinal : VerificationCodeUiEffect()
}
