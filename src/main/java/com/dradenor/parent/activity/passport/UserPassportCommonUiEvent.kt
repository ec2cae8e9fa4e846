/*
 * Sealed IUiEvent hierarchy whose single case, UploadingInfo, bundles an integer upload type with
 * code, token, identity and expiry fields.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEvent

sealed class UserPassportCommonUiEvent : IUiEvent {

    data class UploadingInfo(
        val uploadType: Int,
        val code: String,
        val access_token: String,
        val ouid: String,
        val state: String,
        val expire_time: Long,
        val clientId: String,
        val idToken: String,
    ) : UserPassportCommonUiEvent()


}
