/*
 * Exposes the activeStatus field of a UserUiState as a singleton property reference, so code that
 * expects a KProperty1 can read that field. Its get first asks the Robust patch hook and reads the
 * field directly only when no patch claims the call.
 */
package com.dradenor.parent.activity.user.tab

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference1Impl

object ActiveStatusProperty :
    PropertyReference1Impl(UserUiState::class.java, "activeStatus", "getActiveStatus()Lcom/dradenor/parent/activity/user/tab/ActiveStatus;", 0) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun get(receiver: Any?): Any? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(receiver),
            this,
            changeQuickRedirect,
            false,
            26047,
            arrayOf<Class<*>?>(Any::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // The receiver must be a UserUiState; any other object throws ClassCastException.
        return (receiver as UserUiState).activeStatus
    }


}
