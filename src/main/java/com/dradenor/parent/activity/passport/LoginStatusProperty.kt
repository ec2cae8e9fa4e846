/*
 * Property reference to VerificationCodeUiState.loginStatus, used as the selector passed to
 * observeState in UserStateCallback.
 */
package com.dradenor.parent.activity.passport

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference1Impl

object LoginStatusProperty : PropertyReference1Impl(
    VerificationCodeUiState::class.java,
    "loginStatus",
    "getLoginStatus()Lcom/dradenor/parent/activity/passport/LoginStatus;",
    0
) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    override fun get(obj: Any?): Any? {
        val proxy = PatchProxy.proxy(arrayOf(obj), this, changeQuickRedirect, false, 20964, arrayOf<Class<*>>(Any::class.java), Any::class.java)
        if (proxy.isSupported) {
            return proxy.result
        }
        // Throws ClassCastException for any object that isn't a VerificationCodeUiState.
        return (obj as VerificationCodeUiState).loginStatus
    }
}
