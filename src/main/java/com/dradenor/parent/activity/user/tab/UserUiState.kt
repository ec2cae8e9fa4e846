/*
 * Immutable screen state for the user tab, holding the page data, the active tab and the user
 * info, with each field replaced whole through copy. With all defaults, both data fields are null
 * and the active tab is TabItem.EmptyTabItem.INSTANCE, which is the state
 * UserViewModel.createInitialState builds. equals and hashCode each consult the Robust patch hook
 * before comparing or hashing the three fields.
 */
package com.dradenor.parent.activity.user.tab

import androidx.annotation.Keep
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.base.ui.mvi.IUiState
import com.dradenor.parent.common.net.model.v1.ParentUserMypage
import com.dradenor.parent.common.net.model.v1.UserInfo

@Keep
data class UserUiState(
    val listData: ParentUserMypage? = null,
    val activeStatus: TabItem = TabItem.EmptyTabItem.INSTANCE,
    val userInfo: UserInfo? = null
) : IUiState {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }


    override fun equals(other: Any?): Boolean {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(other),
            this,
            changeQuickRedirect,
            false,
            26067,
            arrayOf<Class<*>?>(Any::class.java),
            Boolean::class.javaPrimitiveType
        )
        if (result.isSupported) {
            return result.result as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is UserUiState) {
            return false
        }
        // Fields are compared with ==, so nested models compare by their own equals, and the first
        // mismatch returns false.
        if (listData != other.listData) {
            return false
        }
        if (activeStatus != other.activeStatus) {
            return false
        }
        if (userInfo != other.userInfo) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val patchResult = PatchProxy.proxy(
            arrayOf<Any?>(),
            this,
            changeQuickRedirect,
            false,
            26066,
            arrayOf<Class<*>?>(),
            Int::class.javaPrimitiveType
        )
        if (patchResult.isSupported) {
            return patchResult.result as Int
        }
        // Null fields contribute 0. An all-default state therefore hashes to 31 times the empty
        // tab's hash: (0 * 31 + h) * 31 + 0.
        var result = if (listData != null) listData.hashCode() else 0
        result = result * 31 + activeStatus.hashCode()
        result = result * 31 + if (userInfo != null) userInfo.hashCode() else 0
        return result
    }

    override fun toString(): String {
        return "UserUiState(listData=" + listData + ", activeStatus=" + activeStatus + ", userInfo=" + userInfo + ")"
    }
}
