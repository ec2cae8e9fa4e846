/*
 * Adapts a NetRequest error to the IdentityCallback form by passing on its code and message.
 */
package com.dradenor.parent.base

import com.baidu.homework.common.net.NetError
import com.baidu.homework.common.net.NetRequest
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.activity.web.actions.IdentityCallback

class ErrorResponseAdapter(private val callback: IdentityCallback) : NetRequest.ErrorListener() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun onErrorResponse(error: NetError) {
        if (PatchProxy.proxy(arrayOf<Any>(error), this, changeQuickRedirect, false, 28115, arrayOf<Class<*>>(NetError::class.java), Void.TYPE).isSupported) {
            return
        }
        val code = error.errorInfo().code
        // A null message becomes an empty string, so the callback always gets text; the last two
        // arguments are always 0.
        var message = error.errorInfo().message
        if(message == null) {
            message = ""
        }
        callback.invoke(code, message, 0, 0)
    }
}
