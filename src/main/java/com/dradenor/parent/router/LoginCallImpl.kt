/*
 * Registers an ILoginCall under the route below whose init does nothing unless a PatchProxy
 * redirect takes the call.
 */
package com.dradenor.parent.router

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.dradenor.parent.baseinit.login.ILoginCall

@Route(path = "/app/base/init/loginCall")
class LoginCallImpl :ILoginCall{
    override fun init(context: Context) {
        // The context is only handed to PatchProxy, and without a redirect the method simply
        // returns.
        if (PatchProxy.proxy(arrayOf<Any?>(context), this, changeQuickRedirect, false, 29583, arrayOf<Class<*>>(Context::class.java), Void.TYPE).isSupported) {
            return
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
