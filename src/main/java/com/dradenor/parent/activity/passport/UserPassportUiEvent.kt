/*
 * UI events for the passport flow: one runs Jiguang init, one requests login auth.
 */
package com.dradenor.parent.activity.passport

import com.dradenor.base.ui.mvi.IUiEvent

sealed class UserPassportUiEvent : IUiEvent {
    object JiguangInit : UserPassportUiEvent()
    object JiguangLoginAuth : UserPassportUiEvent()
}
