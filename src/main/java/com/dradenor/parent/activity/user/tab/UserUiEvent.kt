/*
 * Lists the user tab's three UI intents: load function-bar data, load activity data, refresh user
 * info.
 */
package com.dradenor.parent.activity.user.tab

import com.dradenor.base.ui.mvi.IUiEvent

sealed class UserUiEvent : IUiEvent {
    /**
     * 请求功能栏数据
     */
    object RequestFunctionData : UserUiEvent()

    /**
     * 请求活动数据
     */
    object RequestActiveData : UserUiEvent()

    /**
     * 更新用户信息
     */
    object UpdateUserInfo : UserUiEvent()
}
