/*
 * Exposes the listData field of a UserUiState as a singleton property reference for code that
 * works with KProperty1 values. Its get defers to the Robust patch hook first and reads the field
 * directly only when no patch claims the call.
 */
package com.dradenor.parent.activity.user.tab

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import kotlin.jvm.internal.PropertyReference1Impl

object ListDataProperty :
    PropertyReference1Impl(UserUiState::class.java, "listData", "getListData()Lcom/dradenor/parent/common/net/model/v1/ParentUserMypage;", 0) {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null
    override fun get(receiver: Any?): Any? {
        val result = PatchProxy.proxy(
            arrayOf<Any?>(receiver),
            this,
            changeQuickRedirect,
            false,
            26046,
            arrayOf<Class<*>?>(Any::class.java),
            Any::class.java
        )
        if (result.isSupported) {
            return result.result
        }
        // A receiver that is not a UserUiState throws ClassCastException. A null listData is
        // returned as null.
        return (receiver as UserUiState).listData
    }

}
